/*
 * FlatLaf toggle button tied to a required DialogHost whose isSelected always reports false,
 * whatever its model state.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.formdev.flatlaf.extras.components.FlatToggleButton;

import java.util.Objects;

@SuppressWarnings("serial")
class ToggleSwitchButton extends FlatToggleButton {
    final DialogHost owner;

    ToggleSwitchButton(DialogHost owner) { super(); this.owner = Objects.requireNonNull(owner); }

	@Override public boolean isSelected() {
		return false;
	}
    
}
