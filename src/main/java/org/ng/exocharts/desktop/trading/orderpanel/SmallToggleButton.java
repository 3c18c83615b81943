/*
 * A compact FlatLaf toggle button with the "small" style class and a transparent background.
 * isSelected answers from its own flag, which only setSelectedStyle changes, rather than from the
 * button model. The flag also switches the text between the normal and disabled foreground
 * colours.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatToggleButton;

import app.ui.view.StyleApplier;

public class SmallToggleButton extends FlatToggleButton {

 private boolean selected = false;

	public SmallToggleButton(String text) {
		this.setText(text);
		this.setStyleClass("small");
		// A zero vertical margin produces the margin "0,7,0,7": no top or bottom space and 7
		// pixels on each side.
		int verticalMargin = 0;
		this.setStyle("arc:$Component.arc;borderWidth:0;background:null;selectedBackground:$Button.background;margin:" + verticalMargin + ",7," + verticalMargin + ",7;");

	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	public void setSelectedStyle(boolean selected) {
		int flag = OrdersTableModel.getMode();
		// With mode zero the flag is left unchanged and the text always gets the disabled colour.
		if (flag != 0) {
			this.selected = selected;
			if (selected) {
				StyleApplier.apply(this, "foreground:$ToggleButton.foreground;");
				return;
			}
		}
		StyleApplier.apply(this, "foreground:$ToggleButton.disabledText;");
	}
}
