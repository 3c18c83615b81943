package org.ng.exocharts.desktop.keymap;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeRepository;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Recent items of the window menu: the stored chart nodes, most recently updated first. Each
 * item's action command is its node id.
 */
public class RecentItemsPopulator {
	static final int MAX_ITEMS = 10;

	private static volatile List<BrowserNodeEntity> recentNodes = List.of();
	/**
	 * When recentNodes was read, in epoch millis; -1 before the first read.
	 */
	private static volatile long readAt = -1;

	/**
	 * Reads the recent chart nodes, without their configs. A failed read is logged and the
	 * previous list is kept.
	 */
	public static void populate() {
		try {
			List<BrowserNodeEntity> nodes = Database.repositoryAccess.withExtension(
					BrowserNodeRepository.class, BrowserNodeRepository::listAllChartNodesNoConfig);
			recentNodes = List.copyOf(nodes.subList(0, Math.min(MAX_ITEMS, nodes.size())));
			readAt = System.currentTimeMillis();
		} catch (Exception e) {
			AppLogger2.logger.error(e);
		}
	}

	/**
	 * Reads the recent nodes again and appends them to the menu as a "Recent" TimestampedMenu
	 * stamped with the time of the read, which DynamicMenuListener removes when the menu closes.
	 * Without stored charts the submenu is appended disabled.
	 */
	public static void populate(JMenu menu, JFrame frame) {
		populate();
		List<BrowserNodeEntity> nodes = recentNodes;
		TimestampedMenu recent = new TimestampedMenu("Recent", readAt);
		for (BrowserNodeEntity node : nodes) {
			JMenuItem item = new JMenuItem(labelOf(node));
			item.setActionCommand(Long.toString(node.id));
			recent.add(item);
		}
		recent.setEnabled(!nodes.isEmpty());
		menu.add(recent);
	}

	/**
	 * The node's name when it has one, else its pair and exchange.
	 */
	private static String labelOf(BrowserNodeEntity node) {
		if (TextUtils.isNotBlank(node.tname))
			return node.tname;
		return TextUtils.normalize(node.pair) + (node.exchange != null ? " (" + node.exchange + ")" : "");
	}
}
