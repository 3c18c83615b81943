/*
 * Holds one tick_data row: a batch number for an exchange and pair, with its lastmillis value and
 * last flag.
 */
package org.ng.exocharts.desktop.service_layer.entity;

import java.sql.Timestamp;

import org.jdbi.v3.core.mapper.reflect.ColumnName;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;

public class TickDataEntity {
	public Integer id;
	public int batch;

	public long lastmillis;
	public Exchange exchange;
	public String pair;
	/**
	 * Maps the ts_updated column onto this field.
	 */
	@ColumnName("ts_updated")
	public Timestamp updated;
	public boolean last;

	public TickDataEntity() {
	    // Default constructor for JDBI mapping
	}
	
}
