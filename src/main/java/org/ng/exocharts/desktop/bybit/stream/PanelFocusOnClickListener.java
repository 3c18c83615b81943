/*
 * Mouse listener that requests keyboard focus for a panel when the left button is released over
 * it.
 */
package org.ng.exocharts.desktop.bybit.stream;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class PanelFocusOnClickListener implements MouseListener {
	final JPanel panel;

    PanelFocusOnClickListener(DialogHost owner, JPanel panel) {
        this.panel = panel;
    }

    @Override public void mouseClicked(MouseEvent e) {}

	@Override public void mousePressed(MouseEvent e) {}

	@Override public void mouseReleased(MouseEvent e) {
		// Does nothing while AccountData has a context set.
		if(AccountData.getContext() != null) return;
		else if (SwingUtilities.isLeftMouseButton(e)) {
			panel.requestFocus();
        }
    }

    @Override public void mouseEntered(MouseEvent e) {}
	@Override public void mouseExited(MouseEvent e) {}

}
