/*
 * Builds the right-click popup for the DOM view. It holds a settings entry, DOM and Tape submenus,
 * a run of display checkboxes, an Other submenu, an optional Data submenu from ChartMenus, a
 * reload entry and, in dev mode, a dev console entry. Each checkbox is bound to a named boolean
 * setting in the chart context through one of two helpers. createOptionItem here uses isEnabled
 * and set, while ChartMenus.createToggleItem uses getBoolean and put. Actions that reload data go
 * through the AuthListener passed in.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.menu.ChartContext;

public class DomPopupMenus {

	/**
	 * Builds a new menu on each call, so every checkmark reflects the settings at that moment. The
	 * title is passed only to the Data submenu, which reads its time from it.
	 */
	public static JPopupMenu createDomMenu(ChartContext chartContext, AuthListener authListener, String title) {
		JPopupMenu dom = new JPopupMenu();

		dom.add(createSettingsItem(chartContext));

		dom.add(new JSeparator());

		dom.add(createDomSubmenu(chartContext));
		dom.add(createTapeMenu(chartContext));
		dom.add(new JSeparator());

		dom.add(createOptionItem(chartContext, "Show DOM", "showDOM"));
		dom.add(createOptionItem(chartContext, "Show Tape", "showTape"));
		dom.add(createOptionItem(chartContext, "Tape on Left", "DOMTapeOnLeft"));

		dom.add(new JSeparator());
		dom.add(createOptionItem(chartContext, "CrossHair", "showCrossHair"));
		dom.add(createOptionItem(chartContext, "Top Headers", "showHeader"));
		dom.add(createOptionItem(chartContext, "Bottom Meters", "showInfoLine"));
		dom.add(createOptionItem(chartContext, "Combine bid-ask columns", "showBidAskCombined"));
		dom.add(createOptionItem(chartContext, "Double bid/ask level", "duplicateEQBidAsk"));
		dom.add(ChartMenus.createToggleItem(chartContext, "Use Raw POC", "rawPoc"));
		dom.add(ChartMenus.createToggleItem(chartContext, "Scale clusters by lower bound", "scaleByLower"));
		dom.add(createOtherMenu(chartContext));

		dom.add(new JSeparator());
		// Null when the title carries no parseable time. The trailing separator is added only
		// together with the menu, so two separators never sit side by side.
		JMenu datamenu = ChartMenus.createDataMenu(chartContext, authListener, title);
		if(datamenu != null) {
			dom.add(datamenu);
			dom.add(new JSeparator());
		}
		dom.add(createReloadItem(authListener));

		// The dev console entry appears only when AppLogger2.devMode is true.
		if(AppLogger2.devMode)
			dom.add(ChartMenus.createDevConsoleItem(authListener));
		return dom;
	}

	private static JMenuItem createSettingsItem(ChartContext chartContext) {
		JMenuItem item = new JMenuItem("Settings...");
		item.addActionListener(e -> chartContext.getSettings().openModal("DOMSettingsModal"));
		return item;
	}

	private static JMenuItem createOptionItem(ChartContext chartContext, String label, String optionKey) {
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(label);
		// The state is read from the settings when the item is built. Each click reads the current
		// setting again, flips it and writes it back. AtomicBoolean serves as a mutable holder that
		// the lambda can capture.
		AtomicBoolean selected = new AtomicBoolean(
			chartContext.getSettings().isEnabled(optionKey)
		);

		item.setSelected(selected.get());
		item.addActionListener(e -> {
			selected.set(!chartContext.getSettings().isEnabled(optionKey));
			chartContext.getSettings().set(optionKey, selected.get());
			// Swing has already toggled the box on the click. Setting it again from the stored
			// value corrects it when another item with the same key has changed the setting since
			// this menu was built, such as the meter item in the Other submenu.
			item.setSelected(selected.get());
		});
		// Keeps the popup open after a click so that several options can be toggled at once.
		item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
		return item;
	}

	private static JMenu createOtherMenu(ChartContext chartContext) {
		JMenu other = new JMenu("Other...");
		// This uses the same key as "Bottom Meters" in the main menu. Each item reads the current
		// setting when clicked, so toggling either one writes a consistent value.
		other.add(createOptionItem(chartContext, "Show Bottom Meter", "showInfoLine"));
		other.add(ChartMenus.createToggleItem(chartContext, "Show memory usage", "showMemStats"));
		other.add(ChartMenus.createToggleItem(chartContext, "Show FPS Counter", "showFPStats"));
		return other;
	}

	private static JMenu createDomSubmenu(ChartContext chartContext) {
		JMenu domMenu = new JMenu("DOM Menu");
		domMenu.add(createOptionItem(chartContext, "Show Period Profile", "showCandleProfile"));
		domMenu.add(createOptionItem(chartContext, "Show Bid-Ask Profile", "showPBAProfile"));
		domMenu.add(createOptionItem(chartContext, "Show Bid, Ask", "showBidAsk"));
		domMenu.add(createOptionItem(chartContext, "Show Recent Trades", "showAtBidAsk"));

		domMenu.add(new JSeparator());
		domMenu.add(createOptionItem(chartContext, "Show Price", "showPrice"));
		domMenu.add(createOptionItem(chartContext, "Show Pull-Stack", "showPullStack"));
		domMenu.add(createOptionItem(chartContext, "Show Running Bid-Ask Profile", "showBid_AskProfile"));
		domMenu.add(createOptionItem(chartContext, "Show Running Delta Profile", "show_DeltaProfile"));
		return domMenu;
	}

	private static JMenu createTapeMenu(ChartContext chartContext) {
		JMenu tapeMenu = new JMenu("Tape Menu");
		tapeMenu.add(createOptionItem(chartContext, "Tape Time", "showDOMTapeTime"));
		tapeMenu.add(createOptionItem(chartContext, "Tape Price", "showDOMTapePrice"));
		tapeMenu.add(createOptionItem(chartContext, "Tape Size", "showDOMTapeVolume"));
		tapeMenu.add(createOptionItem(chartContext, "Tape NL, NS", "showDOMTapeNLNS"));
		tapeMenu.add(createOptionItem(chartContext, "Tape NL, NS volume", "showDOMTapeNLNSNumbers"));

		tapeMenu.add(new JSeparator());
		tapeMenu.add(createOptionItem(chartContext, "Tape Short Numbers", "DOMTapeShortNumbers"));

		tapeMenu.add(createOptionItem(chartContext, "Tape Volume text align right", "DOMTapeSellsOnTheLeft"));
		return tapeMenu;
	}

	private static JMenuItem createCloneItem(AuthListener authListener) {
		JMenuItem clone = new JMenuItem("Clone this DOM");
		clone.addActionListener(e -> authListener.cloneDom());
		return clone;
	}

	private static JMenuItem createReloadItem(AuthListener authListener) {
		JMenuItem reload = new JMenuItem("Reload DOM...");
		// Calls the same refresh that the Data submenu actions call after starting a re-download.
		reload.addActionListener(e -> authListener.onRefresh());
		return reload;
	}
}
