/*
 * Common REST response fields (return code, message, time), plus a shared static int array set to
 * a one-element array at class load.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons.rest;

public class BybitRestResponse {

    public long retCode;

    public String retMsg;

    public long time;

    private static int[] counters;

    static {
        if (getCounters() == null) {
            setCounters(new int[1]);
        }
    }

    public static void setCounters(int[] counters) {
        BybitRestResponse.counters = counters;
    }

    public static int[] getCounters() {
        return counters;
    }
}
