/*
 * Jdbi SQL-object interface over the workspace table, mapping rows into WorkspaceEntity by field
 * name. The user_managed and primry flags split rows into user-saved and other workspaces. Writes
 * bind every entity field by name, and the database stamps the timestamps.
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

public interface WorkspaceRepository {
	@SqlQuery("select * from workspace ORDER BY id desc")
	@RegisterFieldMapper(WorkspaceEntity.class)
	List<WorkspaceEntity> listAll();

	@SqlQuery("SELECT * FROM workspace WHERE id = :id")
	@RegisterFieldMapper(WorkspaceEntity.class)
	Optional<WorkspaceEntity> findById(@Bind("id") long id);

	@SqlQuery("SELECT * FROM workspace WHERE uuid = :uuid and user_managed is true and primry is false")
	@RegisterFieldMapper(WorkspaceEntity.class)
	List<WorkspaceEntity> findByUUId(@Bind("uuid") String uuid);

	@SqlQuery("SELECT * FROM workspace WHERE uuid = :uuid")
	@RegisterFieldMapper(WorkspaceEntity.class)
	List<WorkspaceEntity> findByUUIdAll(@Bind("uuid") String uuid);

	@SqlQuery("SELECT * FROM workspace WHERE name = :name and user_managed is true")
	@RegisterFieldMapper(WorkspaceEntity.class)
	List<WorkspaceEntity> findByName(@Bind("name") String name);

	/**
	 * The boxed Long lets null be bound, but masterid = NULL is never true in SQL, so null yields
	 * an empty list.
	 */
	@SqlQuery("SELECT * FROM workspace WHERE masterid = :masterid")
	@RegisterFieldMapper(WorkspaceEntity.class)
	List<WorkspaceEntity> findByMasterID(@Bind("masterid") Long masterId);

	@SqlQuery("select * from workspace where user_managed is false order by id desc")
	@RegisterFieldMapper(WorkspaceEntity.class)
	List<WorkspaceEntity> getActiveWorkspaces();

	/**
	 * Sorting ignores case, and equal names fall back to newest id: 'beta', 'Alpha' id 3 and
	 * 'alpha' id 5 come out as id 5, id 3, then 'beta'.
	 */
	@SqlQuery("select * from workspace where user_managed is true order by lower(name) asc, id desc")
	@RegisterFieldMapper(WorkspaceEntity.class)
	List<WorkspaceEntity> getUserWorkspaces();

	/**
	 * Only four columns are read, so the other fields keep their defaults: uuid, config and
	 * configv2 stay null, fName stays empty and masterid stays 0.
	 */
	@SqlQuery("select id, name, primry, user_managed from workspace where user_managed is true and configv2 is not null and primry is true order by lower(name) asc, id desc")
	@RegisterFieldMapper(WorkspaceEntity.class)
	List<WorkspaceEntity> getUserWorkspacesV3();

	@SqlUpdate("delete from workspace where name = :name and user_managed is true")
	void deleteByName(@Bind("name") String name);

	@SqlUpdate("delete from workspace where id = :id")
	void deleteById(@Bind("id") long id);

	/**
	 * Every listed column is overwritten from the entity, so a partly filled entity will overwrite
	 * stored values with its defaults.
	 */
	@SqlUpdate("update workspace set name = :name, uuid = :uuid, config = :config, fName = :fName, configv2 = :configv2, primry = :primary, user_managed = :userManaged, masterid = :masterid, ts_updated = now() where id = :id")
	void updateWorkspace(@BindFields WorkspaceEntity workspace);

	/**
	 * Returns the id the database generated for the new row; the entity's id field is not used.
	 */
	@SqlUpdate("insert into workspace(name, uuid, config, fName, configv2, primry, user_managed, masterid, ts_created, ts_updated) values (:name, :uuid, :config, :fName, :configv2, :primary, :userManaged, :masterid, now(), now())")
	@GetGeneratedKeys("id")
	long createNew(@BindFields WorkspaceEntity workspace);

	/**
	 * Targets the workspacev3 table, so the id must belong to a V3 row.
	 */
	@SqlUpdate("update workspacev3 set name = :name where id = :id")
	void setName(@Bind("id") long workspaceId, @Bind("name") String workspaceName);
}
