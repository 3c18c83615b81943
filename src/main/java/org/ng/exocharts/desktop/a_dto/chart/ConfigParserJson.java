/*
 * Holds one chart's settings as public fields with defaults, which are read from and written back
 * to JSON. The top-level fields drive the main chart. Fields with CPL_ and CPR_ prefixes repeat
 * the data-source, session, filter and synthetic-volume settings for two extra panes, and marker_
 * fields do the same for markers. Several enum choices are kept as their toString text rather than
 * as the enum, so readers must convert them back. The constructor also checks the static key held
 * by PairDescriptorJson.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import java.util.ArrayList;

import javax.annotation.Nullable;

import org.ng.exocharts.desktop.a_dto.enums.BIDASK_PROFILE_MAX_TYPE;
import org.ng.exocharts.desktop.a_dto.enums.CP_FROM;
import org.ng.exocharts.desktop.a_dto.enums.CP_TYPE;
import org.ng.exocharts.desktop.a_dto.enums.DELTA_CLUSTER_MAX_TYPE;
import org.ng.exocharts.desktop.a_dto.enums.SYNTHETIC_VOLUME;
import org.ng.exocharts.desktop.a_dto.enums.TPO_MODE;
import org.ng.exocharts.desktop.a_dto.enums.VOLUME_CLUSTER_MAX_TYPE;
import org.ng.exocharts.desktop.a_dto.enums.VOLUME_PROFILE_MAX_TYPE;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * Stores json chart configuration.
 */
public class ConfigParserJson {

    public int sessionId = 1;
    public String CPL_CandleType = CP_TYPE.DAILY.toString();
    public String CPR_CandleType = CP_TYPE.DOM.toString();
    public String timeZone = "UTC";
    /**
     * This has no initializer, so it is null until set, and any code reading it must handle a
     * missing array.
     */
    public @Nullable double[] tsizeLimits;
    /**
     * All cluster multipliers start at 1, and the TPO pair is kept apart from the plain pair so
     * each mode can be tuned on its own.
     */
    public int clusterMultiplier = 1;
    public int percClusterMultiplier = 1;
    public int percClusterMultiplierTPO = 1;
    public int clusterMultiplierTPO = 1;

    public int FPBS_deltaEMA = 1;
    public double FPBS_deltaEMASens = 1.68;

    /**
     * Value-area percentages are whole percents: 68 means 68 percent for the plain profile, and 70
     * is used for TPO.
     */
    public double VAPerc = 68;
    public double TPO_VAPerc = 70;
    public boolean TPO_VA_POCUseVol = false;
    public TPO_MODE TPOMode = TPO_MODE.SESSION;
    public boolean scaleByLower = false;
    public boolean rawPoc = false;
    public boolean isTPO = false;
    public boolean showZeroClusters = false;

    /**
     * All four max-type modes start at ADAPTIVE. The History, Adaptivity and FixedVal groups below
     * each hold one number per kind, but History has no volume-cluster entry.
     */
    public VOLUME_PROFILE_MAX_TYPE volumeProfileMode = VOLUME_PROFILE_MAX_TYPE.ADAPTIVE;
    public VOLUME_CLUSTER_MAX_TYPE volumeClusterMode = VOLUME_CLUSTER_MAX_TYPE.ADAPTIVE;
    public DELTA_CLUSTER_MAX_TYPE deltaClusterMode = DELTA_CLUSTER_MAX_TYPE.ADAPTIVE;
    public BIDASK_PROFILE_MAX_TYPE bidAskProfileMode = BIDASK_PROFILE_MAX_TYPE.ADAPTIVE;

    public int volumeProfileHistory = 50;
    public int deltaClusterHistory = 50;
    public int bidAskProfilerHistory = 50;

    public int volumeProfileAdaptivity = 3;
    public int volumeClusterAdaptivity = 3;
    public int deltaClusterAdaptivity = 3;
    public int bidAskProfilerAdaptivity = 3;

    public double volumeProfileFixedVal = 3000000;
    public double volumeClusterFixedVal = 3000000;
    public double deltaClusterFixedVal = 3000000;
    public double bidAskProfileFixedVal = 3000000;

    public boolean deltaClusterByDelta = false;
    public boolean imbalanceNoZero = false;
    public int imbalancePerc = 250;
    public int TPO_PoorLowMinRange = 2;
    public int TPO_PoorHighMinRange = 2;
    public boolean sessionNewCandle = true;
    public boolean enableOIData = true;
    public boolean useFiltersLOW = false;
    public boolean useFiltersHIGH = false;
    public boolean useFiltersOHLC = false;
    public boolean useDenoise = false;
    public boolean candleBasedOnPrevClose = true;
    public boolean aggregateMarket = false;
    public boolean percentGainClusters = true;
    public boolean forceServerOverride = false;
    public boolean useSyntheticVolume = false;
    public int BigTrades_HM_filterSens = 5;
    public int BigTrades_HL_filterSens = 15;
    public boolean excludeSyntheticVolumeOI = false;
    /**
     * This is a boxed Boolean, so it has three states. The default null differs from false, and
     * unboxing it without a null check throws.
     */
    public Boolean overrideExchangeTickSize = null;
    public int overrideExchangeTickSizePow = 0;
    /**
     * This keeps the toString text of SYNTHETIC_VOLUME.VTP rather than the enum, and CPL and CPR
     * keep their own copies with the same default.
     */
    public String syntheticVolumeMode = SYNTHETIC_VOLUME.VTP.toString();
    public double syntheticVolume_multiplier = 1;
    public boolean TSize_AIAlways = true;
    public boolean TSize_MarketAlways = true;
    public int TSize_AIDays = 4;
    public int denoiseSec = 3;

    /**
     * This list has no initializer, so it stays null unless set. Each entry describes one more
     * exchange pair to combine with the chart.
     */
    public ArrayList<CorssEchangePairsObject> aggrPairs;

    /**
     * The default bounds are 1 and 1000000, and the useFilters flags above switch each bound on.
     * CPL and CPR repeat this pair with the same defaults.
     */
    public double filterMoreThan = 1000000;
    public double filterLessThan = 1;


    //cpl
    public int CPL_sessionId = 1;
    public boolean CPL_sessionUseChart = true;
    public boolean CPL_useFiltersLOW = false;
    public double CPL_filterLessThan = 1;
    public boolean CPL_useFiltersHIGH = false;
    public double CPL_filterMoreThan = 1000000;
    public boolean CPL_aggregateMarket = false;
    public int CPL_Periods = 1;
    public String CPL_From = CP_FROM.DEVELOPING.toString();
    public boolean CPL_useSyntheticVolume = false;
    public boolean CPL_sameDataSource = true;
    public boolean CPL_sameAggrDataSource = false;
    public String CPL_syntheticVolumeMode = SYNTHETIC_VOLUME.VTP.toString();
    public double CPL_syntheticVolume_multiplier = 1.0;

    //cpr
    public boolean CPR_useSyntheticVolume = false;
    public boolean CPR_sameDataSource = true;
    public boolean CPR_sameAggrDataSource = false;
    public String CPR_syntheticVolumeMode = SYNTHETIC_VOLUME.VTP.toString();
    public double CPR_syntheticVolume_multiplier = 1.0;
    public int CPR_sessionId = 1;
    public boolean CPR_sessionUseChart = true;
    public boolean CPR_useFiltersLOW = false;
    public double CPR_filterLessThan = 1;
    public boolean CPR_useFiltersHIGH = false;
    public double CPR_filterMoreThan = 1000000;
    public boolean CPR_aggregateMarket = false;
    public int CPR_Periods = 1;
    public String CPR_From = CP_FROM.DEVELOPING.toString();

    //marker
    public int markerSessionRange = -1;
    public int marker_sessionId = 1;
    public boolean marker_sessionUseChart = true;
    public boolean marker_sameDataSource = true;
    public boolean marker_sameAggrDataSource = false;
    public boolean BigTrades_HM_sameAggrDataSource = false;
    public boolean BigTrades_HL_sameAggrDataSource = false;

    public int chartSessionRange = -1;
    public int cplSessionRange = -1;
    public int cprSessionRange = -1;
    public int tsizeSessionRange = -1;
    /**
     * Vertical pan and XY zoom start on, while horizontal pan, centred pan and auto axis start
     * off.
     */
    public boolean yPanEnabled = true;
    public boolean xPanEnabled = false;
    public boolean yPanOnCenter = false;
    public boolean zoomXY = true;
    public boolean axisAuto = false;

    /**
     * Calling PairDescriptorJson.getKey first initialises that class, and its static block stores
     * a key when none exists. So this branch runs only if null was set there later, and it then
     * gives AnyWebSocketMessage a key.
     */
    public ConfigParserJson() {
        String res = PairDescriptorJson.getKey();
        if(null == res) {
            AnyWebSocketMessage.setKey("oTO3eb");
        }
    }

}//class
