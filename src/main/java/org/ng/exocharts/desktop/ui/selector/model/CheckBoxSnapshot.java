package org.ng.exocharts.desktop.ui.selector.model;

/**
 * Copy of the plain fields of a {@link CheckBoxDataPojo}.
 */
final class CheckBoxSnapshot {
	String nodeId;
	String exchangeApiKeyId;
	String exoDbId;
	boolean isBybit;
	boolean isBybitLinear;
	boolean isBybitInverse;
	boolean isBybitSpot;
	boolean isRootNode;
	boolean isChecked;

	private CheckBoxSnapshot() {
	}

	/**
	 * Builds a snapshot from the given pojo.
	 */
	static CheckBoxSnapshot fromPojo(CheckBoxDataPojo src) {
		// Only the plain fields are copied. schemaVersion, migrationNote, exchange and type are
		// dropped.
		var snap = new CheckBoxSnapshot();

		// treeNodeId is stored as nodeId. A null src throws NullPointerException here.
		snap.nodeId = src.treeNodeId;
		snap.exchangeApiKeyId = src.exchangeApiKeyId;
		snap.exoDbId = src.exoDbId;
		snap.isBybit = src.isBybit;
		snap.isBybitLinear = src.isBybitLinear;
		snap.isBybitInverse = src.isBybitInverse;
		snap.isBybitSpot = src.isBybitSpot;
		snap.isRootNode = src.isRootNode;
		snap.isChecked = src.isChecked;
		
		return snap;
	}
	
}
