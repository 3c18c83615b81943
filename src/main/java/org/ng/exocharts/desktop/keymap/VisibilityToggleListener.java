/*
 * Handles left clicks that flip a visibility flag held in an AtomicBoolean. It then shows or hides
 * ChartResource.toggledComponent to match, sets the DualIconToggleButton's state the same way and
 * queues a window-root revalidation. Every click is consumed.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.docking.ChartResource;
import org.ng.exocharts.desktop.docking.ThemeOwner;

class VisibilityToggleListener extends MouseAdapter {
	
	/**
	 * The caller's AtomicBoolean is held by reference, so each click's new value is seen by every
	 * other holder.
	 */
	final AtomicBoolean visible;
	final DualIconToggleButton toggleButton;
	final ThemeOwner owner;
	
	VisibilityToggleListener(AtomicBoolean visible, DualIconToggleButton b, ThemeOwner owner) {
		super();
		this.visible = visible;
		this.toggleButton = b;
		this.owner = owner;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		var sharedState = SharedStateButton.getSharedState();
		e.consume();
		
		if(SwingUtilities.isLeftMouseButton(e)) {
			
			visible.set( sharedState==null
					? !visible.get()
					: visible.get() //readOnly for shared state
			);
			ChartResource.toggledComponent.makeVisible(visible.get());
			toggleButton.setDefaultState(visible.get());
			
			SwingUtilities.invokeLater(() -> SwingGL.revalidateWindowRoot(owner));
		}
		
	}
	
}
