package app.ui.colorpicker.theme;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A picker theme: the palette its swatches show. The default palette holds the basic colours.
 */
public class DefaultThemeBase {
    private final List<Color> swatches = new ArrayList<>();

    public DefaultThemeBase() {
        this(0xFF0000, 0xFF8000, 0xFFFF00, 0x80FF00, 0x00FF00, 0x00FF80, 0x00FFFF, 0x0080FF, 0x0000FF, 0x8000FF,
                0xFF00FF, 0xFF0080);
    }

    protected DefaultThemeBase(int... rgb) {
        for (int c : rgb)
            swatches.add(new Color(c));
    }

    public List<Color> getSwatches() {
        return swatches;
    }

    /** The row installed after this theme's palette. */
    public DefaultThemeOverrides createOverrides() {
        return new DefaultThemeOverrides();
    }
}
