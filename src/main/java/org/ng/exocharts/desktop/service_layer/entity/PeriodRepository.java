package org.ng.exocharts.desktop.service_layer.entity;

import java.util.List;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterFieldMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindFields;
import org.jdbi.v3.sqlobject.statement.GetGeneratedKeys;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

/**
 * JDBI repository interface for PeriodEntity.
 */
public interface PeriodRepository {
    
    /**
     * Get all periods
     */
    @SqlQuery("select * from period order by id desc")
    @RegisterFieldMapper(PeriodEntity.class)
    List<PeriodEntity> listAll();
    
    /**
     * Find period by ID
     * @param id period ID
     */
    @SqlQuery("select * from period where id = :id order by id desc")
    @RegisterFieldMapper(PeriodEntity.class)
    Optional<PeriodEntity> findById(@Bind("id") long id);
    
    // ==================== Delete Methods ====================
    
    /**
     * Delete period by ID
     * @param id period ID
     */
    @SqlUpdate("delete from period where id = :id")
    void deleteById(@Bind("id") long id);
    
    /**
     * Delete all periods
     */
    @SqlUpdate("delete from period where id >-1 ")
    void deleteAll();
    
    // ==================== Update Methods ====================
    
    /**
     * Update existing period
     * @param entity PeriodEntity to update
     */
    @SqlUpdate("update period set " +
            "name = :name, " +
            "name_singular = :nameSingular, " +
            "name_short = :nameShort, " +
            "ctype = :ctype, " +
            "numeric_value = :numericValue, " +
            "numeric_value2 = :numericValue2, " +
            "combo = :combo, " +
            "default_cluster_multiplier = :defaultClusterMultiplier, " +
            "isweek = :isWeek, " +
            "ismonth = :isMonth, " +
            "isyear = :isYear, " +
            "ts_updated = now(), " +
            "NAME_FULL=:nameFull " +
            "where id = :id")
    void updateNode(@BindFields PeriodEntity entity);
    
    // ==================== Insert Methods ====================
    
    /**
     * Create new period
     * @param entity PeriodEntity to insert
     * @return generated period id
     */
    @SqlUpdate("insert into period(name, name_singular, name_short, ctype, numeric_value, numeric_value2, combo, default_cluster_multiplier, ts_created, ts_updated, isweek, ismonth, isyear, NAME_FULL) values (:name, :nameSingular, :nameShort, :ctype, :numericValue, :numericValue2, :combo, :defaultClusterMultiplier, now(), now(), :isWeek, :isMonth, :isYear, :nameFull)")
    @GetGeneratedKeys("id")
    long createNew(@BindFields PeriodEntity entity);
}
