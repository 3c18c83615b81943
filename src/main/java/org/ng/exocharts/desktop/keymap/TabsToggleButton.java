/*
 * A toolbar toggle for hiding tabs, whose clicks go to CustomTabPanesListener. setDefaultState
 * picks the icon and tooltip, then stores the state that isDefaultButton reports; FlatLaf draws
 * that state with the mixed default background.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.awt.Insets;

import javax.swing.UIManager;

import org.ng.exocharts.desktop.docking.ThemeOwner;
import org.ng.exocharts.desktop.ui.icons.Icons;

public class TabsToggleButton extends SharedStateButton {
	
	private boolean defaultState;
	
	public TabsToggleButton(ThemeOwner themeOwner) { 
		super();
		defaultState = false;
		this.putClientProperty( "JComponent.focusOwner", null );
		this.setSelected(false);
		this.setFocusPainted(false);
		this.setButtonType( FlatButton.ButtonType.toolBarButton );
		this.setToolTipText( "Hide tabs" );
		this.setMargin(new Insets(2, 5, 2, 5));
		this.putClientProperty( "FlatLaf.style", "default.background: mix($Button.default.background,$TextArea.background,40%);" );
		
		this.addMouseListener(new CustomTabPanesListener(this, themeOwner));
	}
	
	public void setDefaultState(boolean b) {
		
		var sharedState = SharedStateButton.getSharedState();
		if(sharedState == null) {
			// Without a shared state, true shows the tinted tabs-hidden icon with the tooltip Show
			// tabs, and false shows the plain tabs icon with Hide tabs.
			if(b) {
				this.setIcon(Icons.tabsHiddenIcon.tinted(() -> UIManager.getColor( "Button.default.foreground" )));
				this.setToolTipText( "Show tabs" );
				
				if(sharedState!=null) {
					this.setToolTipText( "Hide tabs" );
					this.setIcon(Icons.tabsIcon);
				}
				
			}else {
				this.setToolTipText( "Hide tabs" );
				this.setIcon(Icons.tabsIcon);
			}
		}else{
			// With a shared state only the plain icon is set; the tooltip stays as it was, and b
			// is still stored below.
			this.setIcon(Icons.tabsIcon);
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
