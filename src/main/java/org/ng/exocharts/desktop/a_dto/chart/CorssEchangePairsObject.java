/*
 * Describes one extra exchange pair in ConfigParserJson.aggrPairs: the exchange, pair and symbol,
 * a disabled flag, per-pair synthetic-volume settings, flags excluding trade, OI or rekt data, and
 * price syncing.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;

/**
 * @see ConfigParserJson#aggrPairs
 */
public class CorssEchangePairsObject {
    public Exchange exchange;
    public String pair;
    public String symbol;
    public boolean disabled;
    public boolean useSyntheticVolume;
    public boolean excludeSyntheticVolumeOI;
    public String syntheticVolumeMode;
    public double syntheticVolume_multiplier;
    public boolean excludeTrade;
    public boolean excludeOI;
    public boolean excludeRekt;
    public boolean syncPrices;
}
