/*
 * A toolbar button for the key shortcuts reference. The constructor gives it a flat toolbar style,
 * a tooltip and a keyboard icon tinted with the menu arrow color. It then attaches
 * ShortcutsClickListener, which handles left clicks. The four focus-request overrides only call
 * the superclass.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.awt.Insets;

import javax.swing.UIManager;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.docking.ThemeOwner;

public class ShortcutsReferenceButton extends SharedStateButton {
	
	public ShortcutsReferenceButton(ThemeOwner themeOwner) {
		super();
		this.putClientProperty( "JComponent.focusOwner", null );
		this.setSelected(false);
		this.setButtonType( FlatButton.ButtonType.toolBarButton );
		this.setFocusPainted(false);
		this.setToolTipText( "App key shortcuts reference  card" );
		this.setIcon(IconResources.keyboard.tinted(() -> UIManager.getColor( "Menu.icon.arrowColor")));
		this.putClientProperty( "JComponent.titleBarCaption", false );
		this.setMargin(new Insets(2, 5, 2, 5));
		
		// Opening the dialog is left to the listener; the themeOwner argument is neither stored
		// nor used.
		this.addMouseListener(new ShortcutsClickListener(this));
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
