/*
 * A FlatLaf button labelled at construction that always reports itself as the default button,
 * whatever the root pane says.
 */
package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.extras.components.FlatButton;

public class DefaultButton extends FlatButton {

	public DefaultButton(String text) {
		setText(text);
	}

	@Override
	public boolean isDefaultButton()
	{
		return true;
	}
}
