package app.ui.colorpicker.theme;

/**
 * Chart colours: buy and sell greens and reds, then the usual line colours.
 */
public class ExoTheme extends DefaultThemeBase {

    public ExoTheme() {
        super(0x26A69A, 0x089981, 0xEF5350, 0xF23645, 0x2962FF, 0xFF9800, 0xFFEB3B, 0x9C27B0, 0x00BCD4, 0xE91E63,
                0x4CAF50, 0x787B86);
    }
}
