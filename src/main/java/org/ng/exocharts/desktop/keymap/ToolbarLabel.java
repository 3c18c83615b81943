/*
 * A flat label that starts with empty text or with the text given to its constructor.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatLabel;

public class ToolbarLabel extends FlatLabel {
	
	public ToolbarLabel() {
		super();
		this.setText("");
	}
	
	public ToolbarLabel(String text) {
		super();
		this.setText(text);
	}
}
