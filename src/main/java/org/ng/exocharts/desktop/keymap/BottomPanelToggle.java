package org.ng.exocharts.desktop.keymap;

import java.util.concurrent.atomic.AtomicBoolean;

import org.ng.exocharts.desktop.docking.ThemeOwner;
import org.ng.exocharts.desktop.ui.icons.Icons;

/**
 * The title bar's bottom-panel toggle: a click shows or hides the main window's bottom panel
 * (positions, orders, balances) through VisibilityToggleListener. The panel starts shown.
 */
public class BottomPanelToggle extends DualIconToggleButton {

	public BottomPanelToggle(ThemeOwner themeOwner) {
		super(Icons.bottomPanelIcon, Icons.bottomPanelIcon);
		this.setToolTipText( "Toggle the bottom panel" );
		this.setDefaultState(true);
		this.addMouseListener(new VisibilityToggleListener(new AtomicBoolean(true), this, themeOwner));
	}
}
