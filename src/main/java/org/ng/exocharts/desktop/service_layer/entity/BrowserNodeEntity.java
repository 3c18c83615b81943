package org.ng.exocharts.desktop.service_layer.entity;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;

/**
 * Row of the node table: a chart, DOM, TPO flow or web tool, or a template of one when folder is
 * set. Columns map by name; days_to_load, node_type and the PERIOD_* columns match their fields
 * with the underscores removed.
 */
public class BrowserNodeEntity {
	/**
	 * Time of the last user change of the cluster multiplier spinner, in epoch millis.
	 */
	public static final AtomicLong BUTTON_PRESSED = new AtomicLong(0);

	/**
	 * Stays null; PeriodEntity reads it to pick its flags.
	 */
	private static AnyWebSocketMessage[] flowMessages;

	/**
	 * 0 until the row is stored; the generated id is set back on insert.
	 */
	public long id;
	public String config;
	public String domconfig;
	public String publicwebconfig;
	public Exchange exchange;
	public String pair;
	public int daysToLoad;
	public ExoToolType nodeType;
	public String tname;
	public String folder;
	public String periodName;
	public String periodNameShort;
	public String periodNameSingular;
	public String periodNameFull;
	public int numericValue;
	public int numericValue2;
	public CandleType ctype;
	public boolean showTradingUi;
	public String tradingAccountUUID;
	public String tabStateGroup;
	public String tradingConfig;
	/**
	 * Not a column. A template copy sets it to false.
	 */
	public boolean newChart = true;
	/**
	 * Live holder of the config JSON, kept beside config. Not a column, and Gson skips it (see
	 * AppContext.secondaryType).
	 */
	public final AtomicReference<String> configRef = new AtomicReference<>();

	/**
	 * True for a chart opened at a past date, which shows no positions; no node stores such a date,
	 * so none has one.
	 */
	public boolean hasGotoDate() {
		return false;
	}

	public BrowserNodeEntity() {
	    // Default constructor for JDBI mapping
	}

	public static AnyWebSocketMessage[] getFlowMessages() {
		return flowMessages;
	}

	public static void setFlowMessages(AnyWebSocketMessage[] messages) {
		BrowserNodeEntity.flowMessages = messages;
	}
}
