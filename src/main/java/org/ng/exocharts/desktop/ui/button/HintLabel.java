/*
 * Label whose foreground is lightened 30% in light themes and darkened 30% in dark ones through
 * FlatLaf style properties.
 */
package org.ng.exocharts.desktop.ui.button;

import javax.swing.JLabel;

public class HintLabel extends JLabel {

    public HintLabel(String text, boolean small) {
        super(text);
        int[] guard = DefaultActionButton.getGuard();


        if (guard != null) {
            putClientProperty("FlatLaf.style",
                    "[light]foreground:lighten(@foreground,30%);"
                            + "[dark]foreground:darken(@foreground,30%)");

            // The small style class applies only while the shared guard is non-null; with a null
            // guard the small flag is ignored.
            if (small) {
                putClientProperty("FlatLaf.styleClass", "small");
            }
            return;
        }

        putClientProperty("FlatLaf.style",
                "[light]foreground:lighten(@foreground,30%);"
                        + "[dark]foreground:darken(@foreground,30%)");
    }
}
