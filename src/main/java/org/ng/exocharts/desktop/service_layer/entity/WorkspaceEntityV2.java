/*
 * Slim row holder carrying only id, name and config of a workspace row.
 */
package org.ng.exocharts.desktop.service_layer.entity;

@SuppressWarnings("unused")
public class WorkspaceEntityV2 {
	public WorkspaceEntityV2() {
	}
	
	public long id;
	public String name;
	public String config;
}
