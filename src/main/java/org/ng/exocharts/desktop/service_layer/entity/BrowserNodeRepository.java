/*
 * Maps the node table through JDBI SQL-object methods, with each annotation's SQL bound to
 * BrowserNodeEntity by field name. Chart, TPO flow and DOM listings filter on a literal node_type
 * and sort by ts_updated, newest first. Rows with equal ts_updated have no further sort key, so
 * their relative order is left to the database. The template variants add folder is not null, so
 * only nodes filed in a folder qualify. updateNode and createNew bind every listed column from the
 * entity's fields and stamp timestamps with the database's now() instead of entity values;
 * createNew returns the generated id.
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

/**
 * JDBI repository interface for BrowserNodeEntity.
 */
public interface BrowserNodeRepository {
    
    // ==================== Query Methods by NodeType ====================
    
    @SqlQuery("select * from node where node_type = 'CLOUD_CHART' ORDER BY ts_updated desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAllChartNodes();
    
    /**
     * Chart templates are CLOUD_CHART rows with any folder set. A chart whose folder is null
     * appears only in listAllChartNodes, not here.
     */
    @SqlQuery("select * from node where node_type = 'CLOUD_CHART' and folder is not null  ORDER BY ts_updated desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAllChartTempalteNodes();
    
    /**
     * Returns every TPOFLOW_CHART row, with or without a folder, so the rows from
     * listAllTPOFLowTemplateNodes are included here too.
     */
    @SqlQuery("select * from node where node_type = 'TPOFLOW_CHART' ORDER BY ts_updated desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAllTPOFLowNodes();
    
    /**
     * Uses the same node_type filter as above, narrowed to rows that have a folder. An
     * empty-string folder still counts, since only null is excluded.
     */
    @SqlQuery("select * from node where node_type = 'TPOFLOW_CHART' and folder is not null ORDER BY ts_updated desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAllTPOFLowTemplateNodes();
    
    /**
     * Get only non-config fields for chart nodes
     * Excludes: config, domconfig and publicwebconfig columns
     */
    @SqlQuery("select id, exchange, pair, days_to_load, node_type, ts_created, ts_updated, tname, folder, "
            + "PERIOD_NAME, PERIOD_NAME_SHORT, PERIOD_NAME_SINGULAR, NUMERIC_VALUE, NUMERIC_VALUE2, CTYPE, "
            + "PERIOD_NAME_FULL, showTradingUi, tradingAccountUUID, tabStateGroup, tradingConfig  from node where node_type = 'CLOUD_CHART' ORDER BY ts_updated desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAllChartNodesNoConfig();
    
    /**
     * Lists all DOM nodes with every column, including the config columns, most recently updated
     * first.
     */
    @SqlQuery("select * from node where node_type = 'DOM' ORDER BY ts_updated desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAllDOMNodes();
    
    /**
     * DOM templates are DOM rows with a non-null folder, newest update first.
     */
    @SqlQuery("select * from node where node_type = 'DOM'  and folder is not null ORDER BY ts_updated desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAllDOMTemplateNodes();
    
    /**
     * Runs the same SQL as listAllDOMNodes, so config, domconfig and publicwebconfig come back
     * populated, unlike listAllChartNodesNoConfig, which names its columns explicitly.
     */
    @SqlQuery("select * from node where node_type = 'DOM' ORDER BY ts_updated desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAllDOMNodesNoConfig();

    // ==================== General Query Methods ====================
    
    /**
     * Get all nodes with all columns (general purpose)
     */
    @SqlQuery("select * from node ORDER BY id desc")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    List<BrowserNodeEntity> listAll();
    
    /**
     * Find node by ID
     * @param id node ID
     */
    @SqlQuery("SELECT * FROM node WHERE id = :id ")
    @RegisterFieldMapper(BrowserNodeEntity.class)
    Optional<BrowserNodeEntity> findById(@Bind("id") long id);
    
    // ==================== Delete Methods ====================
    
    /**
     * Delete node by ID
     * @param id node ID
     */
    @SqlUpdate("delete from node where id = :id")
    void deleteById(@Bind("id") long id);
    
    /**
     * Delete node by ID
     * @param id node ID
     */
    @SqlUpdate("delete from node where id = :id")
    void deleteByUUId(@Bind("id") long id);
    
    // ==================== Update Methods ====================
    
    /**
     * Update existing node
     * @param entity BrowserNodeEntity to update
     */
    @SqlUpdate("update node set " +
            "config=:config, " +
            "domconfig=:domconfig, " +
            "publicwebconfig=:publicwebconfig, " +
            "exchange=:exchange, " +
            "pair=:pair, " +
            "days_to_load=:daysToLoad, " +
            "node_type=:nodeType, " +
            "ts_updated=now(), " +
            "tname=:tname, " +
            "folder=:folder, " +
            "PERIOD_NAME=:periodName, " +
            "PERIOD_NAME_SHORT=:periodNameShort, " +
            "PERIOD_NAME_SINGULAR=:periodNameSingular, " +
            "NUMERIC_VALUE=:numericValue, " +
            "NUMERIC_VALUE2=:numericValue2, " +
            "CTYPE=:ctype, " +
            "PERIOD_NAME_FULL=:periodNameFull, " +
            "showTradingUi=:showTradingUi, " +
            "tradingAccountUUID=:tradingAccountUUID, " +
            "tabStateGroup=:tabStateGroup, " +
            "tradingConfig=:tradingConfig " +
            " where id=:id")
    void updateNode(@BindFields BrowserNodeEntity entity);
    
    // ==================== Insert Methods ====================
    
    /**
     * Create new node
     * @param entity BrowserNodeEntity to insert
     * @return generated node id
     */
    @SqlUpdate("insert into node(config, domconfig, publicwebconfig, exchange, pair, days_to_load, node_type, ts_created, ts_updated, tname, folder, "
            + "PERIOD_NAME, PERIOD_NAME_SHORT, PERIOD_NAME_SINGULAR, NUMERIC_VALUE, NUMERIC_VALUE2, CTYPE, PERIOD_NAME_FULL, showTradingUi, tradingAccountUUID, tabStateGroup, tradingConfig ) " +
            " values (:config, :domconfig, :publicwebconfig, :exchange, :pair, :daysToLoad, :nodeType, now(), now(), :tname, :folder, "
            + ":periodName, :periodNameShort, :periodNameSingular, :numericValue, :numericValue2, :ctype, :periodNameFull, :showTradingUi, :tradingAccountUUID, :tabStateGroup, :tradingConfig )")
    @GetGeneratedKeys("id")
    long createNew(@BindFields BrowserNodeEntity entity);
}
