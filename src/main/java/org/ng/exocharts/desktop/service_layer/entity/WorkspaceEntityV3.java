/*
 * Row holder for the workspacev3 table, mapped by Jdbi field names.
 */
package org.ng.exocharts.desktop.service_layer.entity;

import java.sql.Timestamp;

import org.jdbi.v3.core.mapper.reflect.ColumnName;

@SuppressWarnings("unused")
public class WorkspaceEntityV3 {
	public long id;
	public String name;
	public String configV3;
	public String tabStatesConfig;
	@ColumnName("primry")
	public boolean primary = false;
	
	/**
	 * The repository SQL sets both timestamps with now() rather than binding these fields.
	 */
	@ColumnName("ts_created")
	public Timestamp created;
	@ColumnName("ts_updated")
	public Timestamp updated;
}
