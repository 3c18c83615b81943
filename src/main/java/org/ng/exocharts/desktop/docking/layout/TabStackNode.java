/*
 * A container node that keeps an ordered list of TabEntry tabs, a selected index and an int kind,
 * and reports the selected tab's node as its child. It passes a null DockingAPI to its parent
 * class, and its constructor sets the AnyWebSocketMessage key when DockingContainerNode's shared
 * array is null.
 */
package org.ng.exocharts.desktop.docking.layout;

import io.github.andrewauclair.moderndocking.layouts.DockingLayoutNode;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class TabStackNode extends DockingContainerNode {

	private int							kind					= 3;
	private int							selectedIndex			= 0;
	private ArrayList<TabEntry>			tabs					= new ArrayList<>();
	private DockingLayoutNode			activeNode;

	public TabStackNode(int kind) {
		super(null);

		int[] shared = DockingContainerNode.getSharedInts();

		this.kind = kind;

		if (shared == null) {

			AnyWebSocketMessage.setKey("c0h8nb");
		}
	}

	/**
	 * No range check is done here. An out-of-range index makes getChild return activeNode, which
	 * nothing in this class assigns.
	 */
	public void setSelectedIndex(int selectedIndex) {

		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {

		return selectedIndex;
	}

	public ArrayList<TabEntry> getTabs() {

		return tabs;
	}

	public int getKind() {

		return kind;
	}

	/**
	 * Adding a tab leaves selectedIndex unchanged.
	 */
	public void addTab(TabEntry tab) {

		tabs.add(tab);
	}

	/**
	 * The node of the selected tab; activeNode while no tab stands at the selected index.
	 */
	@Override
	public DockingLayoutNode getChild() {

		return selectedIndex >= 0 && selectedIndex < tabs.size() ? tabs.get(selectedIndex).getNode() : activeNode;
	}

}
