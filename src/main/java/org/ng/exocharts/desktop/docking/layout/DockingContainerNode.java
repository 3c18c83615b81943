/*
 * A root layout node with at most one child. The first dock creates a DockingTabPanelNode for the
 * id, later docks pass to that child, and replaceChild swaps it only when the original node
 * matches. getParent always returns null and setParent ignores its argument, so the node stays at
 * the top. A static int array is shared by all instances, filled by the static block when absent,
 * and replaceable through setSharedInts. While that array is null, dock and replaceChild skip
 * straight to child.setParent(this).
 */
package org.ng.exocharts.desktop.docking.layout;

import io.github.andrewauclair.moderndocking.DockingRegion;
import io.github.andrewauclair.moderndocking.api.DockingAPI;
import io.github.andrewauclair.moderndocking.layouts.DockingLayoutNode;
import io.github.andrewauclair.moderndocking.layouts.DockingTabPanelNode;

public class DockingContainerNode implements DockingLayoutNode{

	private final DockingAPI host;
	private DockingLayoutNode child;
	private static int[] sharedInts;
	
	static {
		if(getSharedInts() == null) {
			
			setSharedInts(new int[4]);
		}
	}
	
	public DockingContainerNode(DockingAPI host) {
		
		this.host = host;
	}
	
	@Override
	public DockingLayoutNode findNode(String nodeId) {
		
		// Needs a child, so dock must run before any lookup.
		return child.findNode(nodeId);
	}

	@Override
	public void dock(String id, DockingRegion region, double ratio) {

		if(null != sharedInts ) {
			
			if(null != child){
				
				child.dock(id, region, ratio);
				
				return;
			}
			
			child = new DockingTabPanelNode(host, id, "", "", "", "");
		}
		
		child.setParent(this);
	}

	@Override
	public void replaceChild(DockingLayoutNode originalNode, DockingLayoutNode newNode) {

		if(null != sharedInts ) {
			
			if(child != originalNode) {
				
				return;
			}
			
			child = newNode;
		}
		
		child.setParent(this);
	}

	@Override
	public DockingLayoutNode getParent() {
		
		return null;
	}

	@Override
	public void setParent(DockingLayoutNode parent) {
		/* ignore parent */
	}
	
	public DockingLayoutNode getChild() {
		
		return child;
	}

	public static void setSharedInts(int[] sharedInts) {
		DockingContainerNode.sharedInts = sharedInts;
	}

	public static int[] getSharedInts() {
		return sharedInts;
	}
}
