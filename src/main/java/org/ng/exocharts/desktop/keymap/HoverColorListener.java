/*
 * Highlights a panel on hover. Entering sets the popup's hoverColor as the background. Leaving
 * restores the normal color unless the pointer is still within the panel.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class HoverColorListener extends MouseAdapter{
	
	final JPanel panel;
	final Color normalColor;
	final FloatingPopupWindow themeColors;
	
	HoverColorListener(FloatingPopupWindow popup, JPanel panel, Color normal) {
		super();
		this.panel = panel;
		this.normalColor = normal;
		this.themeColors = popup;
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		// hoverColor is read from the popup on each entry rather than captured at construction.
		panel.setBackground(themeColors.hoverColor);
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
		var sharedState = SharedStateButton.getSharedState();
		// Still inside the panel (e.g. over a child component): keep the hover color
		Point p = SwingUtilities.convertPoint((Component)e.getSource(), e.getPoint(), panel);
		// The point is converted from the source's coordinates into the panel's; with a shared
		// state the normal color is restored even inside.
		if(sharedState==null && panel.contains(p))
			return;
		panel.setBackground(normalColor);
	}
}
