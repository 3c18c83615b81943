/*
 * Mouse listener that, on a double click, switches the window holding the ThemeOwner's component
 * between maximized and normal size.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class TitleBarMaximizeListener extends MouseAdapter {
	final ThemeOwner chartPanel;

	TitleBarMaximizeListener(ThemeOwner chartPanel) {
		this.chartPanel = Objects.requireNonNull(chartPanel);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			// The cast assumes the ancestor window is a JFrame; when the component is not in any
			// window the method returns.
			JFrame window = (JFrame) SwingUtilities.getWindowAncestor(chartPanel.component);
			if (window == null) return;
			// Any maximized bit counts: with MAXIMIZED_VERT (4) alone, 4 & 6 = 4, so the window
			// goes back to NORMAL instead of becoming fully maximized.
			if ((window.getExtendedState() & JFrame.MAXIMIZED_BOTH) != 0) {
				window.setExtendedState(JFrame.NORMAL);
				return;
			}
			window.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
	}
}
