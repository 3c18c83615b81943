/*
 * Package-private holder of the volume-settings payload for the JavaScript bridge. The payload is
 * a non-static inner class, so each instance needs an enclosing SettingsBridge.
 */
package org.ng.exocharts.desktop.service_layer.bridge;

import java.util.ArrayList;

import org.ng.exocharts.desktop.a_dto.chart.PairType;

class SettingsBridge {
    
    /**
     * JavaScript bridge payload for volume settings
     */
    class SettingsVolumesPayload {
        public String volumeCurrency;
        public String priceCurrency;
        public PairType pairType;
        public int digitsAfterZeroQty;
        public ArrayList<double[]> values;
        public String exchange;
        public double contractValue;
        public double dailySum;
        public String symbol;
        public long dailyCount;
    
    }
    
}
