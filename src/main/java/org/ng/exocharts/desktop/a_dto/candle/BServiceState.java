/*
 * Serializable mutable state record made of public fields: session boundaries, day starts,
 * counters, last bid and ask prices, and six arrays of 200 slots each. A class-wide initialized
 * flag is set true by the static block when the class loads, because at that point it still holds
 * its default false.
 */
package org.ng.exocharts.desktop.a_dto.candle;

import java.io.Serializable;
import java.time.ZonedDateTime;

public class BServiceState implements Serializable {

    private static final long serialVersionUID = 7860516515292397861L;

    static {
        if (isUninitialized()) {
            setInitialized(true);
        }
    }

    public long nextSessionStart;
    public long nextSessionEnd;

    public ZonedDateTime sessionDayStart;
    public ZonedDateTime truncatedDayStart;

    public int clusterSize = 0;

    public boolean preventBuildOI = false;

    public long atomicId = 0;
    public ZonedDateTime prevLocalUTC = null;
    public ZonedDateTime prevLocalUTC3 = null;

    public int currentRangeSeq;
    public boolean isPreviousNoOpHandle = false;

    public boolean isCPLCPRCombinedRTrigger = false;
    public double lastMasterBidPrice = 0;
    public double lastMasterAskPrice = 0;
    public long ticker;
    /**
     * seq, sessionIn and prevID start at -1, while the other counters start at 0.
     */
    public int seq = -1;

    public int firstInTheWorkBatch = 0;

    public int sessionIn = -1;
    public String candle;
    public long prevID = -1;

    /**
     * Each of the six arrays is allocated with 200 slots here; nothing in this class resizes them.
     */
    public long[] prevTicker = new long[200];
    public long[] prevAggrTick = new long[200];
    public double[] prevAggrPrice = new double[200];
    public double[] prevAggrOi = new double[200];
    public double[] aggrSize = new double[200];
    public boolean[] prevAggrSide = new boolean[200];

    /**
     * Static, so it is shared by all instances and not written into serialized state.
     */
    private static boolean initialized;

    public static void setInitialized(boolean initialized) {
        BServiceState.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isUninitialized() {
        return !isInitialized();
    }
}
