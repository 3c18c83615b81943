/*
 * Row holder for the workspace table, filled and bound field by field through Jdbi; primary links
 * to the column spelled primry.
 */
package org.ng.exocharts.desktop.service_layer.entity;

import org.jdbi.v3.core.mapper.reflect.ColumnName;

@SuppressWarnings("unused")
public class WorkspaceEntity {
	public long id;
	public long masterid;
	public String name;
	public String uuid;
	public String config = null;
	public String configv2 = null;
	
	public String fName = "";
	@ColumnName("primry")
	public boolean primary = false;
	public boolean userManaged = false;
}
