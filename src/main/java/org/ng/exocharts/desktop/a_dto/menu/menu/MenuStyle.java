/*
 * Holds the menu's drawer-line renderer: a curved style by default, replaceable through the
 * setter.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

/**
 * Menu style.
 */
public class MenuStyle {
	
	private AbstractDrawerLineStyleRenderer drawerLineStyleRenderer;
	
	public MenuStyle() {
		// Each instance gets its own renderer, so styles never share one unless the same object is
		// passed to the setter.
		drawerLineStyleRenderer = new DrawerCurvedLineStyle();
	}			

	public AbstractDrawerLineStyleRenderer getDrawerLineStyleRenderer() {
		return drawerLineStyleRenderer;
	}

	public void setDrawerLineStyleRenderer(AbstractDrawerLineStyleRenderer drawerLineStyleRenderer) {
		this.drawerLineStyleRenderer = drawerLineStyleRenderer;
	}
}
