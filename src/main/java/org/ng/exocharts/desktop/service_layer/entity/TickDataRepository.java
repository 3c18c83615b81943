package org.ng.exocharts.desktop.service_layer.entity;

import java.util.List;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterFieldMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindFields;
import org.jdbi.v3.sqlobject.statement.GetGeneratedKeys;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;

/**
 * JDBI repository interface for TickDataEntity.
 */
public interface TickDataRepository {
    
    /**
     * Get all tick data records
     */
    @SqlQuery("select * from tick_data order by id desc")
    @RegisterFieldMapper(TickDataEntity.class)
    List<TickDataEntity> listAll();
    
    /**
     * Find tick data batches by range
     * @param from starting batch number
     * @param to ending batch number
     * @param pair trading pair
     * @param exchange exchange
     */
    @SqlQuery("select * from tick_data where batch >= :from AND batch <= :to AND pair = :pair AND exchange = :exchange")
    @RegisterFieldMapper(TickDataEntity.class)
    List<TickDataEntity> findTickBathces(@Bind("from") Integer from, @Bind("to") Integer to, @Bind("pair") String pair, @Bind("exchange") Exchange exchange);
    
    /**
     * Find recent tick data
     * @param pair trading pair
     * @param exchange exchange
     * @param maxBatches maximum batches to return
     */
    @SqlQuery("select * from tick_data where pair = :pair AND exchange = :exchange order by batch desc limit :maxBatches")
    @RegisterFieldMapper(TickDataEntity.class)
    List<TickDataEntity> findTicks(@Bind("pair") String pair, @Bind("exchange") Exchange exchange, @Bind("maxBatches") Integer maxBatches);
    
    /**
     * Find tick data by ID
     * @param id tick data ID
     */
    @SqlQuery("select * from tick_data where id = :id")
    @RegisterFieldMapper(TickDataEntity.class)
    Optional<TickDataEntity> findById(@Bind("id") long id);
    
    /**
     * Find specific tick batch
     * @param pair trading pair
     * @param exchange exchange
     * @param batch batch number
     */
    @SqlQuery("SELECT * FROM tick_data WHERE  pair = :pair AND exchange = :exchange AND batch = :batch limit 1")
    @RegisterFieldMapper(TickDataEntity.class)
    Optional<TickDataEntity> findTickBatch(@Bind("pair") String pair, @Bind("exchange") Exchange exchange, @Bind("batch") Integer batch);
    
    // ==================== Delete Methods ====================
    
    /**
     * Delete tick data by ID
     * @param id tick data ID
     */
    @SqlUpdate("delete from tick_data where id = :id")
    void deleteById(@Bind("id") long id);
    
    /**
     * Delete all tick data
     */
    @SqlUpdate("delete from tick_data where id >-1 ")
    void deleteAll();
    
    // ==================== Update Methods ====================
    
    /**
     * Update existing tick data
     * @param entity TickDataEntity to update
     */
    @SqlUpdate("update tick_data set batch = :batch, exchange = :exchange, " +
            "pair = :pair, ts_updated = now(), last = :last, lastmillis = :lastmillis where id = :id")
    void updateNode(@BindFields TickDataEntity entity);
    
    // ==================== Insert Methods ====================
    
    /**
     * Create new tick data
     * @param entity TickDataEntity to insert
     * @return generated tick data id
     */
    @SqlUpdate("insert into tick_data(batch, exchange, pair, ts_updated, last, lastmillis) " +
            "values (:batch, :exchange, :pair, now(), :last, :lastmillis)")
    @GetGeneratedKeys("id")
    long createNew(@BindFields TickDataEntity entity);
}
