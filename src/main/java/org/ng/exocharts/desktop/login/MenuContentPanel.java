/*
 * Lays out an account screen with a tab strip on top, a 240-pixel settings column on the left, the
 * footer at the bottom and a content area in the centre. Choosing a tab stores selectedType, calls
 * refresh to reset the centre and show default settings, then asks MenuModel to select a gr. The
 * model's change listener remembers that gr as the default for the type and swaps in the matching
 * content panel and its settings. selectedType must be set before select, because the listener
 * branches on it.
 */
package org.ng.exocharts.desktop.login;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.system.TextUtils;

public class MenuContentPanel extends JPanel {
	private MenuTabPane menuList;
	private FooterPanel footer;

	private MenuModel menuModel;
	private final JPanel contentPanel;

	private ThemedSettingsPanel contentHolder;
	private JPanel holderPanel;

	/**
	 * Gives the change listener a type to branch on before the first tab callback arrives.
	 */
	private ItemType selectedType = ItemType.ACC_BYBIT;

	public MenuContentPanel() {
		super();
		contentPanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));

		setLayout(new MigLayout("fill, insets 0, hidemode 3"));
		if (AppLogger2.transparent) {
			setOpaque(false);
		}
		menuModel = new MenuModel();
		contentHolder = new ThemedSettingsPanel(menuModel);
		menuModel.addChangeListener(menuItemChanged -> {
			// Remembers the gr per type, so returning to a tab without a gr reopens the last one
			// shown.
			AccountModals.defaultGrByType.put(selectedType, menuItemChanged);
			switch (selectedType) {
				case ACC_BYBIT:
					AccountPanel accountPanel = new AccountPanel(menuItemChanged, this);
					clearContent();
					contentPanel.add(accountPanel, DockLayout.dockCenter);
					revalidate();
					repaint();

					// Replaces the default settings that refreshContent added with this panel's
					// own settings.
					contentHolder.clearComponents();
					contentHolder.addComponent(accountPanel.createSettings(menuModel));
					break;
				case ACC_BYBIT_WO:
				case ACC_RITHMIC:
					ExchangePanel exchangePanel = new ExchangePanel(menuItemChanged, this);
					clearContent();
					contentPanel.add(exchangePanel, DockLayout.dockCenter);
					contentPanel.revalidate();
					contentPanel.repaint();

					contentHolder.clearComponents();
					contentHolder.addComponent(exchangePanel.createSettings(menuModel));
					break;
				// The DxFeed and Woox panels leave the settings column empty.
				case ACC_DXFEED:
					DxFeedLoginPanel dxFeedLoginPanel = new DxFeedLoginPanel();
					clearContent();
					contentPanel.add(dxFeedLoginPanel, DockLayout.dockCenter);
					contentPanel.revalidate();
					contentPanel.repaint();

					contentHolder.clearComponents();
					break;
				case ACC_WOOX:
					WooxApiKeyPanel wooxApiKeyPanel = new WooxApiKeyPanel();
					clearContent();
					contentPanel.add(wooxApiKeyPanel,DockLayout.dockCenter);
					contentPanel.revalidate();
					contentPanel.repaint();
					contentHolder.clearComponents();
					break;

				// Other types keep whatever the centre held and only empty the settings column.
				default:
					contentHolder.clearComponents();
			}

			// Call this at the end after all components are added
			SwingUtilities.invokeLater(() -> {
				// Force layout updates all the way up the hierarchy
				for (int i = 0; i < contentPanel.getComponentCount(); i++) {
					contentPanel.getComponent(i).revalidate();
					contentPanel.getComponent(i).repaint();

					contentPanel.revalidate();
					contentPanel.repaint();

					// Also update parent containers
					Container parent = contentPanel.getParent();
					// Revalidates each ancestor up to the root, so a size change in the new
					// content reaches the window layout.
					while (parent != null) {
						parent.revalidate();
						parent.repaint();
						parent = parent.getParent();
					}
				}
			});
		});

		menuList = new MenuTabPane(menuPojo -> {
			// A null selection leaves the current content as it is.
			if (menuPojo == null) {
				return;
			}
			selectedType = menuPojo.itemType;
			refresh();
			// A gr that comes with the tab takes precedence and becomes the remembered default;
			// otherwise the last gr stored for that type is reused.
			if (TextUtils.length(menuPojo.gr) > 0) {
				menuModel.select(menuPojo.itemType, menuPojo.gr);
				AccountModals.defaultGrByType.put(menuPojo.itemType, menuPojo.gr);
			} else {
				menuModel.select(menuPojo.itemType, AccountModals.defaultGrByType.get(menuPojo.itemType));
			}
		});

		holderPanel = new JPanel(new MigLayout("insets 0 0 0 0, fill"));
		if (AppLogger2.transparent) {
			holderPanel.setOpaque(false);
		}
		// The same minimum and preferred size stop the column's width from following its contents.
		holderPanel.setMinimumSize(new Dimension(240, 240));
		holderPanel.setPreferredSize(new Dimension(240, 240));
		holderPanel.add(contentHolder, "grow");

		footer = new FooterPanel();

		add(menuList, DockLayout.dockNorth);
		add(holderPanel, DockLayout.dockWest);
		add(footer, DockLayout.dockSouth);
		add(contentPanel, DockLayout.dockCenter);
	}

	/**
	 * ACC_BYBIT_RO and types not listed get no settings; a null type returns right after the
	 * column is cleared.
	 */
	private void refreshContent() {
		contentHolder.clearComponents();
		if (selectedType == null) {
			return;
		}
		switch (selectedType) {
			case ACC_BYBIT:
				contentHolder.addComponent(AccountPanel.createDefaultSettings(menuModel));
				break;
			case ACC_BYBIT_WO:
			case ACC_RITHMIC:
				contentHolder.addComponent(ExchangePanel.createDefaultSettings(menuModel));
			// ACC_BYBIT_WO and ACC_RITHMIC fall through to here, which only breaks.
			case ACC_BYBIT_RO:
				break;
		}
	}

	private void clearContent() {
		// getComponents returns an array, so removing children during the loop skips none of them.
		for (Component component : contentPanel.getComponents()) {
			contentPanel.remove(component);
		}
		contentPanel.revalidate();
		contentPanel.repaint();
	}

	public void setItem(String gr, String autoOpenItem) {
		// Hides the settings column when gr contains the text of showFPBSSettingsModal; gr must
		// not be null.
		holderPanel.setVisible(!gr.contains(ItemType.showFPBSSettingsModal.toString()));
		menuList.selectByGr(gr, autoOpenItem);
	}

	public void activate() {
		footer.start();
	}

	public void deactivate() {
		footer.stop();
	}
	/**
	 * Called on each tab change before menuModel.select, so the listener adds its panel to an
	 * empty centre.
	 */
	public void refresh(){
		clearContent();
		refreshContent();

	}

}
