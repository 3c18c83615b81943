/*
 * Handles left clicks on the tabs toggle. It flips the custom tab panes mode on the ThemeOwner,
 * applies the new mode to all tab panes through SwingGL, queues a window-root revalidation and
 * persists the docking app state.
 */
package org.ng.exocharts.desktop.keymap;

import io.github.andrewauclair.moderndocking.app.Docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.docking.ThemeOwner;

class CustomTabPanesListener extends MouseAdapter{
	
	final ThemeOwner themeOwner;
	
	CustomTabPanesListener(TabsToggleButton owner, ThemeOwner themeOwner) {
		super();
		this.themeOwner = themeOwner;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		var sharedState = SharedStateButton.getSharedState();
		e.consume();
		
		if(SwingUtilities.isLeftMouseButton(e)) {
			
			boolean b = themeOwner.isCustomTabPanesMode();
			// With a shared state the current mode is written back unchanged, so the click still
			// re-applies and persists the mode without toggling it.
			b = sharedState==null
					? !b
					: b;
			themeOwner.setCustomTabPanesMode(b);
			SwingGL.changeAllCustomTabPanesMode(themeOwner.isCustomTabPanesMode(), themeOwner);
			
			SwingUtilities.invokeLater(() -> SwingGL.revalidateWindowRoot(themeOwner));
			Docking.getSingleInstance().getAppState().persist();
		}
	}
	
}
