/*
 * Wraps a scroll pane in a JLayer that marks right-button drags on a table header as consumed,
 * leaving every other mouse-motion event untouched. installUI turns on motion-event delivery to
 * the layer, and uninstallUI turns it off before detaching.
 */
package org.ng.exocharts.desktop.ui.account.widgets;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.LayerUI;
import javax.swing.table.JTableHeader;

public class MouseBlockingLayerUI extends LayerUI<JScrollPane> {
	
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		if (c instanceof JLayer l) {
			//enable intercepting mouse-motion events for this layer
			l.setLayerEventMask(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		}
	}
	
	@Override
	public void uninstallUI(JComponent c) {
		if (c instanceof JLayer l) {
			//disable intercepting mouse-events for this layer
			l.setLayerEventMask(0);
		}
		super.uninstallUI(c);
	}
	
	@Override
	protected void processMouseMotionEvent(MouseEvent e, JLayer<? extends JScrollPane> l) {
		boolean mouseDragged = e.getID() == MouseEvent.MOUSE_DRAGGED;
		boolean rightClick = SwingUtilities.isRightMouseButton(e);
		boolean tableHeader = e.getComponent() instanceof JTableHeader;
		// All three tests must hold, so left-button drags and right-button drags over the table
		// body pass through.
		if (tableHeader && mouseDragged && rightClick) {
			//right-button drag on a JTableHeader - block it
			e.consume();  
        }
	}

}
