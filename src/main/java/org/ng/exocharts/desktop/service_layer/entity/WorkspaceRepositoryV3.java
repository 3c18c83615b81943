/*
 * Jdbi SQL-object interface over the workspacev3 table, where the primry flag marks active
 * workspaces. Some reads fetch only a few columns, leaving other fields null or false. Calling
 * setAllInactive(false) before setActive(id, true) clears the other flags before marking one row.
 */
package org.ng.exocharts.desktop.service_layer.entity;

import java.util.List;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterFieldMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindFields;
import org.jdbi.v3.sqlobject.statement.GetGeneratedKeys;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

public interface WorkspaceRepositoryV3 {
	/**
	 * Only id, name and primry are read, so config fields and timestamps stay null.
	 */
	@SqlQuery("select id, name, primry from workspacev3 ORDER BY id desc")
	@RegisterFieldMapper(WorkspaceEntityV3.class)
	List<WorkspaceEntityV3> listAll();

	@SqlQuery("SELECT * FROM workspacev3 WHERE id = :id")
	@RegisterFieldMapper(WorkspaceEntityV3.class)
	Optional<WorkspaceEntityV3> findById(@Bind("id") long id);

	/**
	 * Reads just the tab state, leaving name and configV3 null.
	 */
	@SqlQuery("SELECT id, tabStatesConfig FROM workspacev3 WHERE id = :id")
	@RegisterFieldMapper(WorkspaceEntityV3.class)
	Optional<WorkspaceEntityV3> findByIdWithStatesConfig(@Bind("id") long id);

	@SqlQuery("SELECT id,name FROM workspacev3 WHERE name = :name")
	@RegisterFieldMapper(WorkspaceEntityV3.class)
	List<WorkspaceEntityV3> findByName(@Bind("name") String name);

	@SqlUpdate("delete from workspacev3 where id = :id")
	void deleteById(@Bind("id") long id);

	/**
	 * primry is overwritten too, so the entity must carry the current flag or the row may lose or
	 * gain active status.
	 */
	@SqlUpdate("update workspacev3 set name = :name, configV3 = :configV3,  tabStatesConfig = :tabStatesConfig, primry = :primary, ts_updated = now() where id = :id")
	void updateWorkspace(@BindFields WorkspaceEntityV3 workspace);

	@SqlUpdate("update workspacev3 set primry = :active where id = :id")
	void setActive(@Bind("id") long id, @Bind("active") boolean active);

	/**
	 * Applies the given value to every row with a positive id, so true marks all such rows active.
	 */
	@SqlUpdate("update workspacev3 set primry = :active where id > 0")
	void setAllInactive(@Bind("active") boolean active);

	@SqlUpdate("update workspacev3 set name = :name where id = :id")
	void setName(@Bind("id") long workspaceId, @Bind("name") String workspaceName);

	@SqlUpdate("update workspacev3 set tabStatesConfig = :tabStatesConfig where id = :id")
	void setActiveWorkspaceTabState(@Bind("id") long workspaceId, @Bind("tabStatesConfig") String tabState);

	@SqlUpdate("insert into workspacev3(name, configV3, tabStatesConfig, primry, ts_created, ts_updated) "
			+ "values (:name, :configV3, :tabStatesConfig, :primary, now(), now())")
	@GetGeneratedKeys("id")
	long createNew(@BindFields WorkspaceEntityV3 workspace);

	@SqlQuery("select * from workspacev3 where primry is true order by id desc")
	@RegisterFieldMapper(WorkspaceEntityV3.class)
	List<WorkspaceEntityV3> getActiveWorkspaces();

	/**
	 * If several rows are flagged, limit 1 after id desc picks the highest id; none flagged gives
	 * an empty Optional.
	 */
	@SqlQuery("select id from workspacev3 where primry is true order by id desc limit 1")
	@RegisterFieldMapper(WorkspaceEntityV3.class)
	Optional<WorkspaceEntityV3> getActiveWorkspaceId();

	/**
	 * Returns the whole row, not just tabStatesConfig, under the same highest-id rule.
	 */
	@SqlQuery("select * from workspacev3 where primry is true order by id desc limit 1")
	@RegisterFieldMapper(WorkspaceEntityV3.class)
	Optional<WorkspaceEntityV3> getActiveWorkspaceTabStatesConfig();
}
