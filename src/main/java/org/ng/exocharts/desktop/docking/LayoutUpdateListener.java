/*
 * Component listener that asks its BaseFrame to update its layout after every move or resize of
 * the component it is attached to.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

class LayoutUpdateListener extends ComponentAdapter {
	final BaseFrame owner;

	LayoutUpdateListener(BaseFrame owner) {
		this.owner = Objects.requireNonNull(owner);
	}

	@Override
	public void componentMoved(ComponentEvent e)
	{
		owner.updateLayout();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.updateLayout();
	}
}
