/*
 * Holds two final price-keyed maps of doubles, for longs and shorts, that the getters return
 * directly, so callers fill them in place.
 */
package org.ng.exocharts.desktop.a_dto.candle;

import java.util.HashMap;
import java.util.Map;

public class NGRekt {

    private final Map<Double, Double> longRekts = new HashMap<>();
    private final Map<Double, Double> shortRekts = new HashMap<>();

    public Map<Double, Double> getLongRekts() {
        return longRekts;
    }

    public Map<Double, Double> getShortRekts() {
        return shortRekts;
    }
}
