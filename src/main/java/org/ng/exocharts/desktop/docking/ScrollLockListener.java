/*
 * Watches scroll adjustments and, while autoScroll is true, makes the lock checkbox visible once
 * the vertical scroll bar reaches its bottom.
 */
package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.extras.components.FlatCheckBox;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JScrollPane;

class ScrollLockListener implements AdjustmentListener {

    final AtomicBoolean autoScroll;
    final JScrollPane scrollPane;
    final FlatCheckBox lockCheckBox;

    ScrollLockListener(ScrollContext scrollContext, AtomicBoolean autoScroll, JScrollPane scrollPane, FlatCheckBox lockCheckBox) {
        this.autoScroll = autoScroll;
        this.scrollPane = scrollPane;
        this.lockCheckBox = lockCheckBox;
        // The scroll context is only checked for null and is not kept.
        Objects.requireNonNull(scrollContext);
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if(!autoScroll.get())
            return;
        int extent = scrollPane.getVerticalScrollBar().getModel().getExtent();
        int bottom = scrollPane.getVerticalScrollBar().getValue() + extent;
        int maximum = scrollPane.getVerticalScrollBar().getMaximum();
        // Both tests must pass: for example, value 0, extent 80 and maximum 80 give bottom 80,
        // which is not above 100, so nothing happens. This listener only shows the checkbox and
        // never hides it.
        if(bottom > 100 && bottom >= maximum) {
            lockCheckBox.setVisible(true);
        }
    }
}
