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
            // Both branches show only the left tabs. A click on a different tab also jumps back to
            // the first tab; for example, with 2 remembered, clicking tab 3 shows tab 0 and stores
            // 3.
            if (selectedIndex == owner.lastSelectedIndex.get()) {
                leftTabs.setVisible(true);
                rightTabs.setVisible(false);
            } else {
                leftTabs.setVisible(true);
                rightTabs.setVisible(false);
                leftTabs.setSelectedIndex(0);
            }
            // Remembers the index that was selected before the reset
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
