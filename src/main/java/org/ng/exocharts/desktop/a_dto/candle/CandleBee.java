/*
 * Holds public boolean flags named after Candle's fields, plus wrapData and two dirty markers;
 * each Candle owns one instance. reset lowers flags, makeThisCandleFullyDirty raises them all, and
 * forkBee raises most of them on the source bee.
 */
package org.ng.exocharts.desktop.a_dto.candle;

import java.io.Serializable;

public class CandleBee implements Serializable {

    private static final long serialVersionUID = 7860516515292397861L;

    public boolean ticker = true;
    public boolean lastTicker = true;
    public boolean endTicker = true;
    public boolean dTime = true;
    public boolean timeLevel = true;
    public boolean timeSplitUTC = true;
    public boolean sessionIn = true;
    public boolean sessionOut = true;
    public boolean b = true;
    public boolean a = true;
    public boolean o = true;
    public boolean h = true;
    public boolean l = true;
    public boolean tvp = true;
    public boolean c = true;
    public boolean dlcC = true;
    public boolean bt = true;
    public boolean at = true;
    public boolean seq = true;
    public boolean topPL = true;
    public boolean aggrOI = true;
    public boolean bs = true;
    public boolean as = true;
    public boolean tsvp = true;
    /**
     * wrapData and the two dirty markers start false; every flag above starts true.
     */
    public boolean wrapData = false;

    public boolean clustersDirty = false;
    public boolean rektosDirty = false;

    /**
     * aggrOI is the only flag left out, so it keeps its value; every other flag, including
     * wrapData and both dirty markers, ends false.
     */
    public void reset() {
        ticker =
        lastTicker =
        endTicker =
        dTime =
        timeLevel =
        timeSplitUTC =
        sessionIn =
        sessionOut =
        b =
        a =
        o =
        h =
        topPL =
        l =
        tvp =
        c =
        dlcC =
        bt =
        at =
        seq =
        bs =
        as =
        tsvp =
        wrapData =
        clustersDirty =
        rektosDirty = false;
    }

    /**
     * Sets every flag on from to true except aggrOI, clustersDirty and rektosDirty, which keep
     * their values.
     */
    public static void forkBee(CandleBee from, CandleBee to, Candle fromCandle) {
        from.ticker =
        from.lastTicker =
        from.endTicker =
        from.dTime =
        from.timeLevel =
        from.timeSplitUTC =
        from.sessionIn =
        from.sessionOut =
        from.b =
        from.a =
        from.o =
        from.h =
        from.topPL =
        from.l =
        from.tvp =
        from.c =
        from.dlcC =
        from.bt =
        from.at =
        from.seq =
        from.bs =
        from.as =
        from.tsvp =
        from.wrapData = true;
    }

    private static double[] copyDoubles(double[] aggrOI) {
        double[] copy = new double[aggrOI.length];
        for (int i = 0; i < aggrOI.length; ++i) {
            copy[i] = aggrOI[i];
        }

        return copy;
    }

    /**
     * The only method here that sets aggrOI, clustersDirty and rektosDirty to true, along with
     * every other flag.
     */
    public void makeThisCandleFullyDirty() {
        ticker = true;
        lastTicker = true;
        endTicker = true;
        b = true;
        a = true;
        o = true;
        h = true;
        l = true;
        c = true;
        seq = true;
        dTime = true;
        timeSplitUTC = true;
        timeLevel = true;
        sessionIn = true;
        sessionOut = true;
        tvp = true;
        tsvp = true;
        dlcC = true;
        bt = true;
        at = true;
        topPL = true;
        aggrOI = true;
        bs = true;
        as = true;
        wrapData = true;
        clustersDirty = true;
        rektosDirty = true;
    }
}
