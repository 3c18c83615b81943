/*
 * Jdbi SQL-object interface over the same workspace table as WorkspaceRepository, but only id,
 * name and config land in WorkspaceEntityV2, and writes touch only name, config and the
 * timestamps.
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

public interface WorkspaceRepositoryV2 {
	@SqlQuery("select * from workspace ORDER BY id desc")
	@RegisterFieldMapper(WorkspaceEntityV2.class)
	List<WorkspaceEntityV2> listAll();

	@SqlQuery("SELECT * FROM workspace WHERE id = :id")
	@RegisterFieldMapper(WorkspaceEntityV2.class)
	Optional<WorkspaceEntityV2> findById(@Bind("id") long id);

	/**
	 * Unlike deleteByName, this match ignores user_managed, so it can return rows of both kinds.
	 */
	@SqlQuery("SELECT * FROM workspace WHERE name = :name")
	@RegisterFieldMapper(WorkspaceEntityV2.class)
	List<WorkspaceEntityV2> findByName(@Bind("name") String name);

	@SqlQuery("select * from workspace where user_managed is true ORDER BY id desc")
	@RegisterFieldMapper(WorkspaceEntityV2.class)
	List<WorkspaceEntityV2> getUserWorkspaces();

	@SqlUpdate("delete from workspace where name = :name and user_managed is true")
	void deleteByName(@Bind("name") String name);

	@SqlUpdate("delete from workspace where id = :id")
	void deleteById(@Bind("id") long id);

	/**
	 * Only name and config change, plus the update stamp.
	 */
	@SqlUpdate("update workspace set name = :name, config = :config, ts_updated = now() where id = :id")
	void updateWorkspace(@BindFields WorkspaceEntityV2 workspace);

	/**
	 * Only name and config are supplied, so other columns such as uuid and the flags are omitted
	 * from the insert; the generated id is returned.
	 */
	@SqlUpdate("insert into workspace(name, config, ts_created, ts_updated) values (:name, :config, now(), now())")
	@GetGeneratedKeys("id")
	long createNew(@BindFields WorkspaceEntityV2 workspace);
}
