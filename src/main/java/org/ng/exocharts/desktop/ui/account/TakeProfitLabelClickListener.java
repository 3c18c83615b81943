package org.ng.exocharts.desktop.ui.account;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A left click on the take profit label of the order options disables the take profit: the active preset is
 * clicked again, which turns it off as its own button does.
 */
class TakeProfitLabelClickListener extends MouseAdapter {
    final OrderOptionsPanel owner;

    TakeProfitLabelClickListener(OrderOptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        for (SignButton preset : new SignButton[]{owner.takeProfit05, owner.takeProfit1, owner.takeProfit3}) {
            if (preset.isActive()) {
                preset.doClick();
            }
        }
    }
}
