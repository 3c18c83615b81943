/*
 * When a secondary window starts closing, asks the user to confirm. If the user agrees, it takes
 * every DockableContainer in the window out of its ChartHost and out of the docking framework,
 * then disposes the window.
 */
package org.ng.exocharts.desktop.docking;

import io.github.andrewauclair.moderndocking.app.Docking;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Objects;
import java.util.TreeMap;

import javax.swing.JOptionPane;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.ChartHost;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;

class SiblingWindowCloseListener extends WindowAdapter {
	final Window window;

	SiblingWindowCloseListener(Window window) {
		this.window = Objects.requireNonNull(window);
	}

	@Override
	public void windowClosing(WindowEvent evt)
	{
		// With null options the dialog shows the standard OK and Cancel buttons for
		// OK_CANCEL_OPTION.
		int actionResponse = JOptionPane.showOptionDialog(window,
				"All containing charts will be lost in this window.\nDo you want to continue?",
				"Close Sibling Window",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null, null, null);

		// 0 is OK; Cancel or closing the dialog skips the whole teardown.
		if(actionResponse == 0)
		{
			TreeMap<Integer, ? extends ArrayList<?>> tree = SwingGL.getAllComponentTree(window, DockableContainer.class);
			// Keys are visited from highest to lowest, so the containers filed under larger keys
			// are handled first.
			for(var index : tree.descendingKeySet())
			{
				ArrayList<?> components = tree.get(index);
				for(var component : components)
				{
					if(component instanceof DockableContainer)
					{
						DockableContainer container = (DockableContainer) component;
						// Containers are removed from the host only when their grandparent is a
						// ChartHost, but every DockableContainer is deregistered either way.
						if(container.getParent() != null)
							if (container.getParent().getParent() instanceof ChartHost)
							((ChartHost) container.getParent().getParent()).remove(container);
						Docking.deregisterDockable(container);
					}
				}
			}
			// Disposal comes after deregistration so the docking framework has no entries left for
			// this window's containers.
			window.dispose();
		}
	}
}
