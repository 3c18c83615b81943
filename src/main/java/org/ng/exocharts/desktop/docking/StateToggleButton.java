/*
 * A FlatLaf toggle button whose selection state is kept in a private field instead of the button
 * model, so isSelected changes only through setSelectedState or setActive.
 */
package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.extras.components.FlatToggleButton;

public class StateToggleButton extends FlatToggleButton {
	private boolean selected = false;

	@Override
	public boolean isSelected()
	{
		return selected;
	}

	public void setSelectedState(boolean selected)
	{
		this.selected = selected;
		// The button is revalidated and repainted so it redraws with the new state.
		revalidate();
		repaint();
	}

	public void setActive(boolean active) { setSelectedState(active); }

}
