/*
 * Holds filter, denoise, tick-size override, open-interest and synthetic-volume settings as public
 * mutable fields. The no-argument constructor keeps the field initializers. The other constructor
 * copies values from a ConfigParserJson and falls back to a freshly constructed one when given
 * null.
 */
package org.ng.exocharts.desktop.utils;

import org.ng.exocharts.desktop.a_dto.chart.ConfigParserJson;
import org.ng.exocharts.desktop.a_dto.enums.SYNTHETIC_VOLUME;

public class OFAFilterOptions {

    public OFAFilterOptions() {
    }

    public OFAFilterOptions(ConfigParserJson parserJson) {
        // Field initializers run before this body, so every value copied below replaces its
        // initializer.
        if (parserJson == null) parserJson = new ConfigParserJson();

        this.enableOIData = parserJson.enableOIData;

        this.useFiltersLOW = parserJson.useFiltersLOW;
        this.useFiltersHIGH = parserJson.useFiltersHIGH;
        this.useFiltersOHLC = parserJson.useFiltersOHLC;

        this.filterLessThan = parserJson.filterLessThan;

        this.overrideExchangeTickSize = parserJson.overrideExchangeTickSize;
        this.overrideExchangeTickSizePow = parserJson.overrideExchangeTickSizePow;

        this.useDenoise = parserJson.useDenoise;
        this.denoiseSec = parserJson.denoiseSec;

        this.filterMoreThan = parserJson.filterMoreThan;
        this.TSize_MarketAlways = parserJson.TSize_MarketAlways;
        this.candleBasedOnPrevClose = parserJson.candleBasedOnPrevClose;

        this.aggregateMarket = parserJson.aggregateMarket;
        this.percentGainClusters = parserJson.percentGainClusters;
        this.useSyntheticVolume = parserJson.useSyntheticVolume;
        this.excludeSyntheticVolumeOI = parserJson.excludeSyntheticVolumeOI;
        this.syntheticVolumeMode = parserJson.syntheticVolumeMode;
        this.syntheticVolume_multiplier = parserJson.syntheticVolume_multiplier;
    }

    /**
     * Boxed, so it stays null after the no-argument constructor.
     */
    public Boolean overrideExchangeTickSize;
    public int overrideExchangeTickSizePow;

    public boolean useFiltersLOW, useFiltersHIGH;


    public double   filterLessThan = 0,
                    filterMoreThan = 100_000_000;

    public boolean aggregateMarket = false;
    public boolean percentGainClusters = true;
    public boolean useSyntheticVolume = false;
    public boolean excludeSyntheticVolumeOI = false;
    public boolean enableOIData = true;
    /**
     * Holds the string form of the enum constant rather than the enum itself.
     */
    public String syntheticVolumeMode = SYNTHETIC_VOLUME.VTP.toString();
    public double syntheticVolume_multiplier = 1;
    public boolean useFiltersOHLC = false;
    public boolean useDenoise = false;
    public boolean TSize_MarketAlways = true;
    public boolean candleBasedOnPrevClose = true;

    /**
     * The two BigTrades sensitivities are not copied from the parser, so both constructors leave
     * them at 5 and 15.
     */
    public int denoiseSec = 3,
            BigTrades_HM_filterSens = 5,
            BigTrades_HL_filterSens = 15;
}
