/*
 * Borderless, non-focusable FlatButton that shows an icon, centred on both axes; its overrides
 * make it always report enabled, unselected and unfocused, so it keeps one look whatever state
 * Swing sets.
 */
package org.ng.exocharts.desktop.toolbar;

import com.formdev.flatlaf.extras.components.FlatButton;

import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;

public class IconButton extends FlatButton {

	public IconButton(AppIcon icon) {
		super();
		setIcon(icon);
		putClientProperty("JButton.buttonType", "borderless");
		setFocusable(false);
		setAlignmentX(0.5f);
		setAlignmentY(0.5f);
	}

	public IconButton(AppIcon icon, String toolTip) {
		this(icon);
		setToolTipText(toolTip);
	}

	@Override
	public boolean isFocusPainted() {
		return false;
	}

	@Override
	public boolean hasFocus() {
		return false;
	}

	/**
	 * Returns true even after setEnabled(false), so callers cannot make the button report itself
	 * as disabled.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

}
