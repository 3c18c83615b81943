/*
 * A FlatButton that always reports itself as the default button and holds a required, non-null
 * ActionOwner.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.util.Objects;

class DefaultActionButton extends FlatButton {

	final ActionOwner owner;

	DefaultActionButton(ActionOwner owner) {
		Objects.requireNonNull(owner);
		this.owner = owner;
	}

	@Override
	public boolean isDefaultButton() {
		return true;
	}
}
