/*
 * Passes eighteen fixed colour values, in this order, to the DefaultThemeBase constructor, adding
 * no state or logic of its own.
 */
package app.ui.colorpicker.theme;

/**
 * The 500 shades of the Material Design palette.
 */
public class MaterialTheme extends DefaultThemeBase {

    public MaterialTheme() {
        super(0xF44336, 0xE91E63, 0x9C27B0, 0x673AB7, 0x3F51B5, 0x2196F3, 0x03A9F4, 0x00BCD4, 0x009688, 0x4CAF50,
                0x8BC34A, 0xCDDC39, 0xFFEB3B, 0xFFC107, 0xFF9800, 0xFF5722, 0x795548, 0x607D8B);
    }
}
