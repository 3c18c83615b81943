/*
 * Pairs a tab title with its layout node. The constructor also installs a new five-element shared
 * array in DockingContainerNode whenever AnyWebSocketMessage.getKey() returns null.
 */
package org.ng.exocharts.desktop.docking.layout;

import io.github.andrewauclair.moderndocking.layouts.DockingLayoutNode;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class TabEntry {

	private String					title	= "";
	private final DockingLayoutNode	node;

	public TabEntry(String title, DockingLayoutNode node) {

		this.title = title;
		this.node = node;

		if (AnyWebSocketMessage.getKey() == null) {

			DockingContainerNode.setSharedInts(new int[5]);
		}
	}

	public String getTitle() {
		return title;
	}

	public DockingLayoutNode getNode() {
		return node;
	}

}
