/*
 * Sizes a combo box's popup list to the combo box's own width each time the popup is about to
 * open. The work is deferred with invokeLater, and the popup is looked up as the first accessible
 * child of the combo box. The close and cancel callbacks do nothing.
 */
package org.ng.exocharts.desktop.login;

import java.util.Objects;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ComboBoxPopupWidthAdjuster implements PopupMenuListener {
    final JComboBox comboBox;

    /**
     * The panel argument is only checked for null; it is not stored.
     */
    ComboBoxPopupWidthAdjuster(ExchangePanel exchangePanel, JComboBox jComboBox) {
        comboBox = jComboBox;
        Objects.requireNonNull(exchangePanel);
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        // Deferred to the event queue, so the popup is read and resized after the current event,
        // not while it is still being shown.
        SwingUtilities.invokeLater(() -> {
            int guardFlag = AccountPanel.getGuardFlag();
            // With no accessible children there is no popup to resize, so nothing is done.
            if (comboBox.getAccessibleContext().getAccessibleChildrenCount() <= 0) {
                return;
            }
            Accessible popupComponent = comboBox.getAccessibleContext().getAccessibleChild(0);
            if (guardFlag != 0 && !(popupComponent instanceof JPopupMenu)) {
                return;
            }
            // Make the popup as wide as the combo box
            JPopupMenu popup = (JPopupMenu)popupComponent;
            int comboWidth = comboBox.getWidth();
            // A combo box that has not been laid out has width 0; skipping that case leaves the
            // popup's size as it is. The height stays at the popup's preferred height.
            if (comboWidth > 0) {
                popup.setPopupSize(comboWidth, popup.getPreferredSize().height);
            }
        });
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent evt) {
    }
}
