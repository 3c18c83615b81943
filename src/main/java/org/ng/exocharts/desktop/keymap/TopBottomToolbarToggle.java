/*
 * A toolbar toggle for the top and bottom toolbars, whose clicks go to ToolModeListener.
 * setDefaultState picks the icon and stores the state that isDefaultButton reports.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.awt.Insets;

import javax.swing.UIManager;

import org.ng.exocharts.desktop.docking.ThemeOwner;
import org.ng.exocharts.desktop.ui.icons.Icons;

public class TopBottomToolbarToggle extends SharedStateButton {
	
	private boolean defaultState;
	
	public TopBottomToolbarToggle(ThemeOwner themeOwner) { 
		super();
		defaultState = false;
		this.putClientProperty( "JComponent.focusOwner", null );
		this.setSelected(false);
		this.setButtonType( FlatButton.ButtonType.toolBarButton );
		this.setFocusPainted(false);
		this.setToolTipText( "Toggle Top, Bottom toolbars" );
		this.setMargin(new Insets(2, 5, 0, 5));
		this.putClientProperty( "FlatLaf.style", "default.background: mix($Button.default.background,$TextArea.background,40%);" );
		
		this.addMouseListener(new ToolModeListener(this, themeOwner));
	}
	
	public void setDefaultState(boolean b) { 
		var sharedState = SharedStateButton.getSharedState();
		if(sharedState == null) {
			// Without a shared state, false shows the plain toolbars icon, stores the state and
			// returns at once. True shows the active icon tinted with the default-button
			// foreground.
			if(!b) {
				this.setIcon(Icons.toolbarsIcon);
				defaultState = b;
				revalidate();
				repaint();
				return;
				
			}else
				this.setIcon(Icons.toolbarsActiveIcon.tinted(() -> UIManager.getColor( "Button.default.foreground" )));
		}
		
		// With a shared state the plain icon is shown whatever b is, yet b is still stored.
		if(sharedState!=null) {
			this.setIcon(Icons.toolbarsIcon);
		}
				
		defaultState = b;
		revalidate();
		repaint();
	}
	
	@Override
	public boolean isDefaultButton() {
		return defaultState;
	}
}
