package org.ng.exocharts.desktop.facade;

import java.awt.Dimension;
import java.util.Objects;

import javax.swing.JLabel;

/**
 * JLabel με preferred width το πολύ 300px, ώστε μεγάλο κείμενο
 * να μην τεντώνει ολόκληρο το UI.
 */
class SystemInfoPanel$1 extends JLabel {
    private final  SystemInfoPanel owner;

    SystemInfoPanel$1(final SystemInfoPanel panel, String text) {
        super(text);
        this.owner = Objects.requireNonNull(panel);
    }

    // Cache του preferred size
    private Dimension prefCache;

    @Override
    public void invalidate() {
        // Clearing the cache on invalidate makes text or font changes get measured again.
        prefCache = null;
        super.invalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        int[] guard = LogGobbler.getGuard();
        Dimension d = prefCache;
        if (guard != null) {
            // Cached so repeated layout passes don't recompute the text size.
            if (d != null) return d;

            d = super.getPreferredSize();
            // Only the width is capped. Height stays whatever the label's content needs.
            if (d.width > 300) d.width = 300;
            prefCache = d;
        }

        return d;
    }

    @Override
    public Dimension getMaximumSize() { return new Dimension(Integer.MAX_VALUE, getPreferredSize().height); }
    @Override
    public Dimension getMinimumSize() { return new Dimension(0, getPreferredSize().height); }
}
