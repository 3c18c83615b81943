package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.extras.components.FlatCheckBox;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.benchmark2.DockLayout;

/**
 * A scrolled view with an auto-scroll lock box under it. The box stays hidden until the view is
 * scrolled to its end while auto-scroll is on (see {@link ScrollLockListener}); unticking it turns
 * auto-scroll off.
 */
class ScrollContext extends JPanel {

    final AtomicBoolean autoScroll = new AtomicBoolean(true);
    final JScrollPane scrollPane;
    final FlatCheckBox lockCheckBox = new FlatCheckBox();

    ScrollContext(JComponent view) {
        super(new MigLayout("fill, insets 0, hidemode 3"));
        scrollPane = new JScrollPane(view);

        lockCheckBox.setText("Auto-scroll");
        lockCheckBox.setSelected(true);
        lockCheckBox.setVisible(false);
        lockCheckBox.addActionListener(e -> autoScroll.set(lockCheckBox.isSelected()));

        scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollLockListener(this, autoScroll, scrollPane, lockCheckBox));

        add(scrollPane, DockLayout.dockCenter);
        add(lockCheckBox, DockLayout.dockSouth);
    }
}
