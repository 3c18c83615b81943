/*
 * Draws a 28x16 pill-shaped checkbox over FlatLaf's own checkbox icon, with a rounded thumb whose
 * horizontal place depends on selection and on DefaultActionButton's shared guard.
 */
package org.ng.exocharts.desktop.ui.button;

import com.formdev.flatlaf.icons.FlatCheckBoxIcon;

import java.awt.Component;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;

public class CheckBoxIcon extends FlatCheckBoxIcon {
    private static final int ICON_WIDTH = 28;
    private static final int ICON_HEIGHT = 16;
    private static final int CHECK_WIDTH = 12;
    /**
     * 28 - 12 - 5 = 11 pixels, the distance between the two thumb positions.
     */
    private static final int CHECK_OFFSET = ICON_WIDTH - CHECK_WIDTH - 5;
    protected final int cornerArc = 16;

    protected void paintOuterShape(Graphics2D g) {
        // outer rounded rectangle
        g.fillRoundRect(3, 0, ICON_WIDTH - 1, ICON_HEIGHT - 1, cornerArc, cornerArc);
    }

    protected void paintInnerShape(Graphics2D g) {
        // inner rounded rectangle
        g.fillRoundRect(4, 1, ICON_WIDTH - 3, ICON_HEIGHT - 3, cornerArc - 1, cornerArc - 1);
    }

    /**
     * After the shift the thumb, 12 wide and 11 high, starts at x 16; undoing the translation
     * keeps later drawing on this Graphics unshifted.
     */
    protected void paintThumb(Graphics2D g) {
        g.translate(CHECK_OFFSET, 0);

        g.fillRoundRect(5, 2, CHECK_WIDTH, ICON_HEIGHT - 5, cornerArc - 1, cornerArc - 1);
        g.translate(-CHECK_OFFSET, 0); // reset previous translation
    }

    @Override
    protected void paintIcon(Component c, Graphics2D g) {
        // With a null guard any button counts as checked whatever its selection.
        int[] guard = DefaultActionButton.getGuard();
        boolean isButton = c instanceof AbstractButton;
        boolean checkedC = guard != null ? isButton && ((AbstractButton) c).isSelected() : isButton;
        super.paintIcon(c, g);
        // With the guard set, a checked box draws nothing after super, and an unchecked one uses
        // the disabled colour and shifts back 11 so the thumb lands at x 5; with a null guard the
        // shift is 1, putting the thumb at x 15.
        int shift = checkedC ? 1 : 0;
        if (guard != null) {
            if (checkedC) {
                return;
            }
            g.setColor(disabledCheckmarkColor);
            shift = CHECK_OFFSET;
        }
        // draw the thumb shifted back by the given amount
        g.translate(-shift, 0);
        paintThumb(g);
        g.translate(shift, 0);
    }

    @Override
    public int getIconWidth() {
        return ICON_WIDTH;
    }

    @Override
    public int getIconHeight() {
        return ICON_HEIGHT;
    }
}
