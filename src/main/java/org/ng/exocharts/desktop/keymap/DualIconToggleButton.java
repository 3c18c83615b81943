/*
 * A toolbar button that switches between two icons. setDefaultState stores the state that
 * isDefaultButton reports. It then shows either the plain first icon or the second icon tinted
 * with the default-button foreground.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.awt.Insets;

import javax.swing.UIManager;

import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;

public class DualIconToggleButton extends SharedStateButton {
	
	private final AppIcon baseIcon;
	private final AppIcon iconFactory;
	private boolean defaultState;
	
	public DualIconToggleButton(AppIcon iconA, AppIcon iconB) { 
		super();
		defaultState = false;
		this.baseIcon = iconA;
		this.iconFactory = iconB;
		this.setIcon(iconA);
		this.setSelected(false);
		this.setFocusPainted(false);
		this.setButtonType( FlatButton.ButtonType.toolBarButton );
		this.setMargin(new Insets(2, 5, 2, 5));
		// The FlatLaf style mixes the default background 40% toward the text-area background, and
		// it takes effect while isDefaultButton returns true.
		this.putClientProperty( "FlatLaf.style", "default.background: mix($Button.default.background,$TextArea.background,40%);" );
		this.putClientProperty( "JComponent.focusOwner", null );
	}
	
	@Override
	public boolean isDefaultButton() {
		return defaultState;
	}
	
	public void setDefaultState(boolean b) { 
		var sharedState = SharedStateButton.getSharedState();
		defaultState = b;
		
		// With a shared state the plain first icon is shown whatever b is, though b is still
		// stored.
		AppIcon icon = sharedState!=null
				? this.baseIcon
				: defaultState
					? this.iconFactory.tinted(() -> UIManager.getColor( "Button.default.foreground" ))
					: this.baseIcon;
		
		this.setIcon(icon);
		revalidate();
		repaint();
	}
}
