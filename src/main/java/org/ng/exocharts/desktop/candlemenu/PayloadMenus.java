package org.ng.exocharts.desktop.candlemenu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.menu.ChartContext;

/**
 * The context menus of a chart page's areas, each built from the page's message: the chart pane
 * (main), the price axis (secondary), the time axis (alternate), the view statistics (extra) and
 * the data alone (direct). Every one ends, as the DOM menu does, with the Data submenu when the
 * message carries the time under the mouse ("foundEliTT:"), the reload item and, in dev mode, the
 * Dev Console.
 */
public class PayloadMenus {

	public static JPopupMenu buildMain(ChartContext chartContext, AuthListener authListener, String message) {
		JPopupMenu menu = new JPopupMenu();
		menu.add(createSettingsItem(chartContext, "Chart Settings...", "mainSettingsModal:gr2"));
		menu.add(new JSeparator());
		menu.add(ChartMenus.createToggleItem(chartContext, "Use Raw POC", "rawPoc"));
		menu.add(ChartMenus.createToggleItem(chartContext, "Scale clusters by lower bound", "scaleByLower"));
		menu.add(ChartMenus.createToggleItem(chartContext, "Show Zero Clusters", "showZeroClusters"));
		return addTail(menu, chartContext, authListener, message);
	}

	/**
	 * yPanEnabled and fullNumbers are shown inverted by createToggleItem, hence the "Lock" and
	 * "Short" labels.
	 */
	public static JPopupMenu buildSecondary(ChartContext chartContext, AuthListener authListener, String message) {
		JPopupMenu menu = new JPopupMenu();
		menu.add(ChartMenus.createToggleItem(chartContext, "Auto Scale", "axisAuto"));
		menu.add(ChartMenus.createToggleItem(chartContext, "Lock Price Scale", "yPanEnabled"));
		menu.add(ChartMenus.createToggleItem(chartContext, "Pan from Center", "yPanOnCenter"));
		menu.add(ChartMenus.createToggleItem(chartContext, "Short Numbers", "fullNumbers"));
		menu.add(new JSeparator());
		menu.add(createSettingsItem(chartContext, "Axis Settings...", "mainSettingsModal:gr7"));
		return addTail(menu, chartContext, authListener, message);
	}

	public static JPopupMenu buildAlternate(ChartContext chartContext, AuthListener authListener, String message) {
		JPopupMenu menu = new JPopupMenu();
		menu.add(ChartMenus.createToggleItem(chartContext, "Time Pan", "xPanEnabled"));
		menu.add(ChartMenus.createToggleItem(chartContext, "Zoom Price and Time together", "zoomXY"));
		menu.add(new JSeparator());
		menu.add(createSettingsItem(chartContext, "Time Markers, Labels...", "mainSettingsModal:gr61"));
		menu.add(createSettingsItem(chartContext, "Timer...", "mainSettingsModal:gr16"));
		return addTail(menu, chartContext, authListener, message);
	}

	public static JPopupMenu buildExtra(ChartContext chartContext, AuthListener authListener, String message) {
		JPopupMenu menu = new JPopupMenu();
		menu.add(ChartMenus.createToggleItem(chartContext, "Show memory usage", "showMemStats"));
		menu.add(ChartMenus.createToggleItem(chartContext, "Show FPS Counter", "showFPStats"));
		return addTail(menu, chartContext, authListener, message);
	}

	public static JPopupMenu buildDirect(ChartContext chartContext, AuthListener authListener, String message) {
		return addTail(new JPopupMenu(), chartContext, authListener, message);
	}

	private static JMenuItem createSettingsItem(ChartContext chartContext, String label, String action) {
		JMenuItem item = new JMenuItem(label);
		ChartMenus.applyYellowForeground(item);
		item.addActionListener(e -> chartContext.getSettings().runAction(action));
		return item;
	}

	private static JPopupMenu addTail(JPopupMenu menu, ChartContext chartContext, AuthListener authListener, String message) {
		if (menu.getComponentCount() > 0)
			menu.add(new JSeparator());
		JMenu dataMenu = ChartMenus.createDataMenu(chartContext, authListener, message);
		if (dataMenu != null) {
			menu.add(dataMenu);
			menu.add(new JSeparator());
		}
		JMenuItem reload = new JMenuItem("Reload Chart...");
		reload.addActionListener(e -> authListener.onRefresh());
		menu.add(reload);
		if (AppLogger2.devMode)
			menu.add(ChartMenus.createDevConsoleItem(authListener));
		return menu;
	}
}
