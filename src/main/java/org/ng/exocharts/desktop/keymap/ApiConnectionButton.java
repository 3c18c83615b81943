/*
 * A toolbar button that opens the API connection manager. The constructor gives it a flat toolbar
 * style, a tooltip and a users icon tinted with the menu arrow color. It then attaches
 * ApiManagerClickListener, which handles left clicks. The four focus-request overrides only call
 * the superclass.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.awt.Insets;

import javax.swing.UIManager;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.docking.ThemeOwner;

public class ApiConnectionButton extends SharedStateButton {
	
	public ApiConnectionButton(ThemeOwner themeOwner) {
		super();
		this.putClientProperty( "JComponent.focusOwner", null );
		this.setSelected(false);
		this.setButtonType( FlatButton.ButtonType.toolBarButton );
		this.setFocusPainted(false);
		this.setToolTipText( "Open API Connection Manager" );
		this.setIcon(IconResources.users.tinted(() -> UIManager.getColor( "Menu.icon.arrowColor")));
		this.putClientProperty( "JComponent.titleBarCaption", false );
		this.setMargin(new Insets(2, 5, 2, 5));
		
		// Opening the manager is left to the listener; the themeOwner argument is neither stored
		// nor used.
		this.addMouseListener(new ApiManagerClickListener(this));
	}
	
	@Override
	public void requestFocus() {
		super.requestFocus();
	}
	
	@Override
	public boolean requestFocus(boolean temporary) {
		return super.requestFocus(temporary);
	}
	
	@Override
	public boolean requestFocusInWindow() {
		return super.requestFocusInWindow();
	}
	
	@Override
	protected boolean requestFocusInWindow(boolean temporary) {
		return super.requestFocusInWindow(temporary);
	}
}
