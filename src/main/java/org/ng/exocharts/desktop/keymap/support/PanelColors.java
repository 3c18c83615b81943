package org.ng.exocharts.desktop.keymap.support;

import java.awt.Color;

/**
 * Fill and border colour of a {@link RoundedPanel}.
 */
final class PanelColors {
    final Color fillColor;
    final Color borderColor;

    PanelColors(Color fillColor, Color borderColor) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
    }
}
