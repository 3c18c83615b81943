package app.ui.colorpicker.theme;

/**
 * Installed after a theme: a row of greys from black to white.
 */
public class DefaultThemeOverrides extends DefaultThemeBase {

    public DefaultThemeOverrides() {
        super(0x000000, 0x1A1A1A, 0x333333, 0x4D4D4D, 0x666666, 0x808080, 0x999999, 0xB3B3B3, 0xCCCCCC, 0xE6E6E6,
                0xF2F2F2, 0xFFFFFF);
    }
}
