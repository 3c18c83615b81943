package org.ng.exocharts.desktop.ui.account;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A left click on the stop loss label of the order options disables the stop loss: the active preset is
 * clicked again, which turns it off as its own button does.
 */
class StopLabelClickListener extends MouseAdapter {
    final OrderOptionsPanel owner;

    StopLabelClickListener(OrderOptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        for (SignButton preset : new SignButton[]{owner.stopLoss05, owner.stopLoss1, owner.stopLoss3}) {
            if (preset.isActive()) {
                preset.doClick();
            }
        }
    }
}
