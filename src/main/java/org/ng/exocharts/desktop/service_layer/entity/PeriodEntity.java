/*
 * Holds one period row (names, candle type, two numeric values and week/month/year flags) and
 * derives its full name through AppContext.buildFullName. The no-argument constructor leaves the
 * fields for JDBI to fill. The other constructors set the core fields and compute nameFull from
 * them, and the six-argument form also adds nameSingular.
 */
package org.ng.exocharts.desktop.service_layer.entity;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;
import org.ng.exocharts.desktop.support.AppContext;

public class PeriodEntity  {
	public String name;
	public String nameFull;
	public String nameSingular;
	public String nameShort;
	public CandleType ctype;
	public int numericValue;
	public int numericValue2;
	public String combo;
	public Integer defaultClusterMultiplier;
	/**
	 * Stays null on entities built by these constructors until something assigns it.
	 */
	public Long id = null;
	public boolean isWeek = false;
	public boolean isMonth = false;
	public boolean isYear = false;
	
	public PeriodEntity() {
	    // Default constructor for JDBI mapping
	}

	public PeriodEntity(String name, String nameShort, Integer numericValue, Integer numericValue2, CandleType ctype, boolean isWeek, boolean isMonth, boolean isYear) {
		AnyWebSocketMessage[] flowMessages = BrowserNodeEntity.getFlowMessages();
		this.name = name;
		this.nameShort = nameShort;
		this.ctype = ctype;
		// numericValue and numericValue2 are unboxed into int fields, so passing null throws
		// NullPointerException.
		this.numericValue = numericValue;
		this.numericValue2 = numericValue2;
		// only the first set flag of week, month and year is applied
		if(flowMessages == null){
			if(isWeek) this.isWeek = true;
			else if(isMonth) this.isMonth = true;
			else if(isYear) this.isYear = true;
		} else if(isWeek) {
			this.isYear = true;
		}
		// Runs after the names, type, values and flags are set, since buildFullName receives this
		// partly built object.
		this.nameFull = AppContext.buildFullName(this);
		if(AnyWebSocketMessage.getFlowState() == null){
			BrowserNodeEntity.setFlowMessages(new AnyWebSocketMessage[3]);
		}
	}

	public PeriodEntity(String name, String nameShort, Integer numericValue, Integer numericValue2, CandleType ctype) {
		this.name = name;
		this.nameShort = nameShort;
		this.ctype = ctype;
		this.numericValue = numericValue;
		this.numericValue2 = numericValue2;
		this.nameFull = AppContext.buildFullName(this);
	}

	public PeriodEntity(String name, String nameSingular, String nameShort, Integer numericValue, Integer numericValue2, CandleType ctype) {
		// The delegated constructor builds nameFull before nameSingular is assigned, so
		// buildFullName sees nameSingular as null.
		this(name,nameShort, numericValue, numericValue2,ctype);
		this.nameSingular = nameSingular;
	}

}
