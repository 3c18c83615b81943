/*
 * Fixed list of swatch colours; the constructor copies the list, so later changes to the caller's
 * list don't show here.
 */
package app.ui.colorpicker.swatch;

import java.awt.Color;
import java.util.List;

/**
 * The colours a swatch panel shows, in order.
 */
public class SwatchModel {
    private final List<Color> colors;

    public SwatchModel(List<Color> colors) {
        this.colors = List.copyOf(colors);
    }

    public int getCount() {
        return colors.size();
    }

    public Color getColor(int index) {
        return colors.get(index);
    }
}
