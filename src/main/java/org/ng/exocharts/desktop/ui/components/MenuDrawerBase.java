/*
 * Base for drawer views that wrap a DrawerMenu in a transparent, vertically scrolling pane.
 * Construction creates a separator, asks the subclass for a MenuOption through createMenuOption,
 * builds the menu from it and wraps it; getView returns that pane. The class also owns the static
 * guard array that ComponentStyles, DimensionSpec and ClickFocusHandler read to pick their
 * branches.
 */
package org.ng.exocharts.desktop.ui.components;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;

import org.ng.exocharts.desktop.a_dto.menu.menu.DrawerMenu;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuOption;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

public abstract class MenuDrawerBase {
	protected  JScrollPane scrollPane;
	protected JSeparator separator;
	protected DrawerMenu menu;
	private static String[] guard;

	public MenuDrawerBase(BrowserNodeEntity browserNode) {
		// createMenuOption is called from this constructor, so a subclass override runs before the
		// subclass's own fields are initialized.
		this.initComponents(browserNode);
	}
	public MenuDrawerBase() {
		// A null node is passed to createMenuOption, so overrides have to accept null.
		this.initComponents(null);
	}
	private void initComponents(BrowserNodeEntity browserNode) {
		separator = new JSeparator();
		MenuOption menuOption = this.createMenuOption(browserNode);
		this.menu = new DrawerMenu(menuOption);
		this.scrollPane = createScrollPane(menu);
	}
	
	protected JScrollPane createScrollPane(JComponent comp) { 
		var sp = new JScrollPane(comp);
		sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		var digibyteGuard = MenuDrawerBase.getGuard();
		// One scroll unit moves 10 pixels on either bar.
		sp.getVerticalScrollBar().setUnitIncrement(10);
		sp.getHorizontalScrollBar().setUnitIncrement(10);
		sp.getVerticalScrollBar().putClientProperty("FlatLaf.style", "thumbInsets:0,1,0,1;trackInsets:0,1,0,1;");
		// Appending an empty style re-parses and rewrites the property set just above. With the
		// guard set, both pairs are kept. With it null, the property becomes an empty string.
		ComponentStyles.appendStyle(sp.getVerticalScrollBar(), "");
		sp.setBorder(BorderFactory.createEmptyBorder());
		// With a null guard a key is stored on AnyWebSocketMessage, and DimensionSpec.resolveSize
		// checks that key.
		if (digibyteGuard == null) {
			AnyWebSocketMessage.setKey("JvdPac");
		}
		return sp;	
	}
	public Component getView() {
		return this.scrollPane;
	}
	
	public abstract MenuOption createMenuOption(BrowserNodeEntity browserNode);
	
	/**
	 * Delegates to the DrawerMenu built during construction.
	 */
	public void switchWindow(ItemType type, String group) {
		menu.switchWin (type, group);
	}
	
	public String getLastClickedGroup(ItemType itemType) {
		return menu.getLastClickedGr (itemType); 
	}
	
	public static void setGuard(String[] guard) {
		MenuDrawerBase.guard = guard;
	}
	
	public static String[] getGuard() {
		return MenuDrawerBase.guard;
	}
	static {
		// Runs once at class initialization and gives the shared array a two-slot value, so
		// getGuard returns non-null until setGuard stores something else.
		if (MenuDrawerBase.getGuard()==null)
		MenuDrawerBase.setGuard(new String[2]);}

}
