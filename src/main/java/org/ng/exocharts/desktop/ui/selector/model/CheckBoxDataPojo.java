package org.ng.exocharts.desktop.ui.selector.model;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.trading.orders.ProductCategory;

/**
 * Fields missing from stored data keep these defaults. For example, schemaVersion stays 0, whereas
 * CheckBoxData.toPojo writes 1.
 */
public class CheckBoxDataPojo {

	// NOTE EXtracted from class CheckBoxData
	public String treeNodeId = "";
	public String exchangeApiKeyId = "";
	public String exoDbId = "";
	// Trading category flags here
	public boolean isBybit = false;
	public boolean isBybitLinear = false;
	public boolean isBybitInverse = false;
	public boolean isBybitSpot = false;
	/**
	 * Only these two fields are volatile. Writes to the others carry no cross-thread visibility
	 * guarantee.
	 */
	public volatile boolean isRootNode = false;
	public volatile boolean isChecked = false;
	/**
	 * Schema version this pojo was written with; 0 by default.
	 */
	public int schemaVersion = 0;
	/** Note on a migration this pojo underwent; {@code null} when none. */
	public String migrationNote = null;

	public Exchange exchange = null;
	public ProductCategory type = null;
	
	@Override
	public String toString() {
		return "CheckBoxDataPojo{" +
				"treeNodeId='" + treeNodeId + '\'' +
				", exchangeApiKeyId='" + exchangeApiKeyId + '\'' +
				", exoDbId='" + exoDbId + '\'' +
				", isBybit=" + isBybit +
				", isBybitLinear=" + isBybitLinear +
				", isBybitInverse=" + isBybitInverse +
				", isBybitSpot=" + isBybitSpot +
				", isRootNode=" + isRootNode +
				", isChecked=" + isChecked +
				", schemaVersion=" + schemaVersion +
				", exchange=" + exchange +
				", type=" + type +
				", migrationNote=" + (migrationNote == null ? "null" : "'" + migrationNote + "'") +
				'}';
	}
	
}
