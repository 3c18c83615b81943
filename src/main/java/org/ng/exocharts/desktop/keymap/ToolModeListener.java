/*
 * Handles left clicks on the top/bottom toolbar toggle. It flips the chart tool mode on the
 * ThemeOwner, applies the mode to all charts through SwingGL, queues a window-root revalidation
 * and persists the docking app state.
 */
package org.ng.exocharts.desktop.keymap;

import io.github.andrewauclair.moderndocking.app.Docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.docking.ThemeOwner;

class ToolModeListener extends MouseAdapter {
	
	final ThemeOwner themeOwner;
	
	ToolModeListener(TopBottomToolbarToggle owner, ThemeOwner themeOwner) {
		super();
		this.themeOwner = themeOwner;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		var sharedState = SharedStateButton.getSharedState();
		e.consume();
		
		if(SwingUtilities.isLeftMouseButton(e)) {
			
			boolean b = themeOwner.isChartToolMode();
			// With a shared state the current mode is written back unchanged, so the click
			// re-applies and persists it without toggling.
			b = sharedState==null
					? !b
					: b;
			themeOwner.setChartToolMode(b);
			SwingGL.changeAllChartToolMode(themeOwner.isChartToolMode(), themeOwner);
			
			SwingUtilities.invokeLater(() -> SwingGL.revalidateWindowRoot(themeOwner));
			Docking.getSingleInstance().getAppState().persist();
		}
	}
	
}
