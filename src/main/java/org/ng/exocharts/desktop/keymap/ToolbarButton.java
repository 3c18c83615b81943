/*
 * A flat toolbar button whose default-button status comes from setDefaultState rather than from a
 * root pane, and which repaints on each change.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatButton;

public class ToolbarButton extends FlatButton {
	
	private boolean defaultState;
	
	public ToolbarButton() {
		super();
		defaultState  = false;
		this.setButtonType( FlatButton.ButtonType.toolBarButton );
	}
	
	public void setDefaultState(boolean b) {
		defaultState = b;
		revalidate();
		repaint();
	}
	
	@Override
	public boolean isDefaultButton() {
		return defaultState;
	}
}
