package org.ng.exocharts.desktop.ui.selector.model;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.trading.orders.ProductCategory;
import org.ng.exocharts.desktop.ui.account.widgets.StreamController;

/**
 * Holds the state of one tree checkbox and drives its StreamController on toggle.
 */
public class CheckBoxData {
	/***
	 * This is the ID of the tree node corresponding to this checkBox.<br>
	 * Essentially this is what this checkBox represents.
	 */
	public final String nodeId;
	
	/**
	 * While this is null, switchState does nothing.
	 */
	public StreamController searchController = null;
	public String exchangeApiKeyId = "";
	public String exoDbId = "";
	// Trading category flags here
	public boolean isBybit = false;
	public boolean isBybitLinear = false;
	public boolean isBybitInverse = false;
	public boolean isBybitSpot = false;
	// Exchange and product category this node stands for.
	public Exchange exchange = null;
	public ProductCategory type = null;

	
	public CheckBoxData(String nodeId) {
		this.nodeId = nodeId;
	}
	
	/*
	 * Starts or stops the stream for this node. Nodes with a type are dispatched by their
	 * ProductCategory; nodes without one fall back to the legacy Bybit flags.
	 */
	public void switchState(boolean checked) {
		if (searchController == null)
			return;
		// A set type wins, and the Bybit flags are then ignored entirely.
		if (type != null) {
			if (checked)
				searchController.start(type);
			else
				searchController.stop(type);
			return;
		}
		// No type set: use the legacy flags, acting only on the first flag that is set.
		if (!isBybit)
			return;
		if (!isBybitLinear && !isBybitInverse && !isBybitSpot)
			return;
		AppLogger2.log.warn("CheckBoxData.switchState: leaf with type=null falling back to v0 booleans (nodeId='"
				+ nodeId + "', linear=" + isBybitLinear + ", inverse=" + isBybitInverse + ", spot=" + isBybitSpot
				+ "); should not happen post-D1");
		if (checked) {
			// Flags are tried in the order linear, inverse, spot. With linear and spot both true,
			// only linear starts.
			if (isBybitLinear)       searchController.startBybitLinear();
			else if (isBybitInverse) searchController.startBybitInverse();
			else if (isBybitSpot)    searchController.startBybitSpot();
		} else {
			if (isBybitLinear)       searchController.stopBybitLinear();
			else if (isBybitInverse) searchController.stopBybitInverse();
			else if (isBybitSpot)    searchController.stopBybitSpot();
		}
	}
	
	/**
	 * nodeId is not copied, so treeNodeId keeps its default "". isRootNode and isChecked come from
	 * the caller.
	 */
	public CheckBoxDataPojo toPojo(boolean isRootNode, boolean isChecked) {
		var pkg = new CheckBoxDataPojo();
		pkg.exchangeApiKeyId = exchangeApiKeyId;
		pkg.exoDbId = exoDbId;
		pkg.isBybit = isBybit;
		pkg.isBybitLinear = isBybitLinear;
		pkg.isBybitInverse = isBybitInverse;
		pkg.isBybitSpot = isBybitSpot;
		pkg.isRootNode = isRootNode;
		pkg.isChecked = isChecked;
		pkg.exchange = exchange;
		pkg.type = type;
		// Written with schema version 1.
		pkg.schemaVersion = 1;
		// migrationNote is left null.
		return pkg;
	}
	
}
