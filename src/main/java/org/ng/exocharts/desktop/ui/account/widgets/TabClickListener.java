package org.ng.exocharts.desktop.ui.account.widgets;

import com.formdev.flatlaf.extras.components.FlatTabbedPane;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

class TabClickListener implements MouseListener {
    final FlatTabbedPane leftTabs;
    final FlatTabbedPane rightTabs;
    final TabOwner owner;
    TabClickListener(TabOwner owner, FlatTabbedPane leftTabs, FlatTabbedPane rightTabs) {
        this.leftTabs = leftTabs;
        this.rightTabs = rightTabs;
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Only a left-button release acts; other buttons leave the tabs and the remembered index
        // unchanged.
        if (!SwingUtilities.isLeftMouseButton(e)) return;
        // Deferred to a later event, so the tab pane has handled this click before the selection
        // is read.
        SwingUtilities.invokeLater(() -> {
            int selectedIndex = leftTabs.getSelectedIndex();
            // A click on the remembered tab shows only the left tabs. A click on a different tab
            // keeps that tab selected and also shows the right tabs.
            if (selectedIndex == owner.lastSelectedIndex.get()) {
                leftTabs.setVisible(true);
                rightTabs.setVisible(false);
            } else {
                leftTabs.setVisible(true);
                rightTabs.setVisible(true);
            }
            // Remembers the index that is selected
            owner.lastSelectedIndex.set(selectedIndex);
        });
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
