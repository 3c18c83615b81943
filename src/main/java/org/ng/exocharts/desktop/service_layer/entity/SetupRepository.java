package org.ng.exocharts.desktop.service_layer.entity;

import java.util.List;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterFieldMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindFields;
import org.jdbi.v3.sqlobject.statement.GetGeneratedKeys;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;
import org.ng.exocharts.desktop.service_layer.enums.Setup;

/**
 * JDBI repository interface for SetupEntity.
 */
public interface SetupRepository {
    
    /**
     * Get all setups
     */
    @SqlQuery("select * from setup order by id desc")
    @RegisterFieldMapper(SetupEntity.class)
    List<SetupEntity> listAll();
    
    /**
     * Find setup by ID
     * @param id setup ID
     */
    @SqlQuery("select * from setup where id = :id order by id desc")
    @RegisterFieldMapper(SetupEntity.class)
    Optional<SetupEntity> findById(@Bind("id") long id);
    
    /**
     * Find setup by name
     * @param name Setup enum value
     */
    @SqlQuery("SELECT * FROM setup WHERE setup_name = :name")
    @RegisterFieldMapper(SetupEntity.class)
    Optional<SetupEntity> findByName(@Bind("name") Setup name);
    
    // ==================== Delete Methods ====================
    
    /**
     * Delete setup by ID
     * @param id setup ID
     */
    @SqlUpdate("delete from setup where id = :id")
    void deleteById(@Bind("id") long id);
    
    /**
     * Delete all setups
     */
    @SqlUpdate("delete from setup where id >-1 ")
    void deleteAll();
    
    // ==================== Update Methods ====================
    
    /**
     * Update existing setup
     * @param entity SetupEntity to update
     */
    @SqlUpdate("update setup set setup_name = :name, val = :value, val_bol = :booleanValue, val_str = :stringValue where id = :id")
    void updateNode(@BindFields SetupEntity entity);
    
    // ==================== Insert Methods ====================
    
    /**
     * Create new setup
     * @param entity SetupEntity to insert
     * @return generated setup id
     */
    @SqlUpdate("insert into setup(setup_name, val, val_bol, val_str) values (:name, :value, :booleanValue, :stringValue)")
    @GetGeneratedKeys("id")
    long createNew(@BindFields SetupEntity entity);
}
