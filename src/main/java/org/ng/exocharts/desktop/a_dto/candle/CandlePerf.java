/*
 * A mutable record for one candle. It holds tick markers, open, high, low and close prices,
 * open-interest totals, fixed-length per-slot arrays and two price-keyed maps. Each constructor
 * starts from one of two base constructors, which set the tick fields and seed all four prices
 * with the given price. The other constructors add prevTrend, startOI or sessionIn on top, or
 * carry the open-interest fields over from a previous candle. fork returns a copy whose scalar
 * fields are independent but whose arrays and maps are shared with the source.
 */
package org.ng.exocharts.desktop.a_dto.candle;

import java.util.ArrayList;
import java.util.HashMap;

public class CandlePerf {

    /**
     * Default for the open-interest fields, o, h, l, c, tvp, dlcC and every array slot, so a field
     * no constructor sets holds this value rather than 0. Only b, a and start default to 0.
     */
    private static final double ZERO = 0.00021215;
    public long ticker = 0;
    public long lastTicker = 0;
    public long endTicker = 0;
    public long next = 0;
    public double start;

    /**
     * A null prevTrend means no trend was passed, since only the constructors taking a boolean
     * assign it.
     */
    public Boolean prevTrend = null;
    public double startOI = ZERO;//0.00021215
    public double OIAddedBids = ZERO;//0.00021215
    public double OIAddedAsks = ZERO;//0.00021215

    public int i = -1;
    public int dTime = 0;
    public byte timeLevel = 0;
    public byte timeSplitUTC = 0;
    public String sessionIn = "";
    public String sessionOut = "";

    public double b;
    public double a;
    public double o = ZERO;//0.00021215
    public double h = ZERO;//0.00021215
    public double l = ZERO;//0.00021215
    public double tvp = ZERO;//0.00021215
    public double c = ZERO;//0.00021215

    public boolean hasLocal = false;
    public double dlcC = ZERO;//0.00021215
    public int bt = 0;
    public int at = 0;

    /**
     * bs, as and tsvp each start with 7 slots and wrapData with 12. All slots are filled with
     * ZERO.
     */
    public double[] bs = {ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO};//0.00021215
    public double[] as = {ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO};//0.00021215
    public double[] tsvp = {ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO};//0.00021215
    public double[] wrapData = {ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO}; //0.00021215

    /**
     * Keyed by price. Both maps start empty on every new instance, but fork hands the same map
     * objects to the copy.
     */
    public HashMap<Double, double[]> clusters = new HashMap<>();
    public HashMap<Double, ArrayList<Double>> rektos = new HashMap<>();


    public CandlePerf() {
    }

    /**
     * Base constructor. For example, new CandlePerf(100, 5.0) gives ticker = lastTicker = 100 and
     * o = h = l = c = 5.0, while endTicker and next stay 0.
     */
    public CandlePerf(long vector, double price) {
        this.ticker = vector;
        this.lastTicker = vector;
        this.o = price;
        this.h = price;
        this.l = price;
        this.c = price;
    }

    public CandlePerf(long vector, double price, boolean prevTrend) {
        this(vector, price);
        this.prevTrend = prevTrend;
    }

    public CandlePerf(long vector, double price, double startOI) {
        this(vector, price);
        this.startOI = startOI;
    }

    public CandlePerf(long vector, double price, boolean prevTrend, double startOI) {
        this(vector, price, prevTrend);
        this.startOI = startOI;
    }

    public CandlePerf(long vector, double price, double startOI, String sessionIn) {
        this(vector, price);
        this.startOI = startOI;
        this.sessionIn = sessionIn;
    }

    /**
     * lastCd must be non-null, or the field reads throw NullPointerException. OIAddedBids,
     * OIAddedAsks and startOI are copied from lastCd after the chained constructor runs, so these
     * values are the ones kept.
     */
    public CandlePerf(long vector, double price, double startOI, CandlePerf lastCd) {
        this(vector, price, startOI);
        this.OIAddedBids = lastCd.OIAddedBids;
        this.OIAddedAsks = lastCd.OIAddedAsks;
        this.startOI = lastCd.startOI;

    }

    public CandlePerf(long vector, double price, double startOI, CandlePerf lastCd, String sessionIn) {
        this(vector, price, startOI);
        this.OIAddedBids = lastCd.OIAddedBids;
        this.OIAddedAsks = lastCd.OIAddedAsks;
        this.startOI = lastCd.startOI;
        this.sessionIn = sessionIn;
    }

    public CandlePerf(long vector, double price, boolean prevTrend, double startOI, CandlePerf lastCd) {
        this(vector, price, prevTrend, startOI);
        this.OIAddedBids = lastCd.OIAddedBids;
        this.OIAddedAsks = lastCd.OIAddedAsks;
        this.startOI = lastCd.startOI;
    }

    public CandlePerf(long vector, double price, boolean prevTrend, double startOI, CandlePerf lastCd, String sessionIn) {
        this(vector, price, prevTrend, startOI);
        this.OIAddedBids = lastCd.OIAddedBids;
        this.OIAddedAsks = lastCd.OIAddedAsks;
        this.startOI = lastCd.startOI;
        this.sessionIn = sessionIn;
    }

    /**
     * Second base constructor. Unlike the two-argument one, it also sets endTicker to vector and
     * stores next.
     */
    public CandlePerf(long vector, long next, double price) {
        this.ticker = vector;
        this.lastTicker = vector;
        this.endTicker = vector;
        this.next = next;
        this.o = price;
        this.h = price;
        this.l = price;
        this.c = price;
    }

    public CandlePerf(long vector, long next, double price, double startOI) {
        this(vector, next, price);
        this.startOI = startOI;
    }

    public CandlePerf(long vector, long next, double price, double startOI, CandlePerf lastCd) {
        this(vector, next, price, startOI);
        this.OIAddedBids = lastCd.OIAddedBids;
        this.OIAddedAsks = lastCd.OIAddedAsks;
        this.startOI = lastCd.startOI;
    }

    public CandlePerf(long vector, long next, double price, double startOI, String sessionIn) {
        this(vector, next, price);
        this.startOI = startOI;
        this.sessionIn = sessionIn;
    }

    public CandlePerf(long vector, long next, double price, double startOI, CandlePerf lastCd, String sessionIn) {
        this(vector, next, price, startOI);
        this.OIAddedBids = lastCd.OIAddedBids;
        this.OIAddedAsks = lastCd.OIAddedAsks;
        this.startOI = lastCd.startOI;
        this.sessionIn = sessionIn;
    }


    /**
     * Copies every field one by one into a fresh instance made with the empty constructor.
     */
    public CandlePerf fork() {
        CandlePerf copy = new CandlePerf();
        copy.ticker = this.ticker;
        copy.lastTicker = this.lastTicker;
        copy.endTicker = this.endTicker;
        copy.next = this.next;
        copy.start = this.start;
        copy.prevTrend = this.prevTrend;
        copy.startOI = this.startOI;
        copy.OIAddedBids = this.OIAddedBids;
        copy.OIAddedAsks = this.OIAddedAsks;
        copy.i = this.i;

        copy.dTime = this.dTime;
        copy.timeLevel = this.timeLevel;
        copy.timeSplitUTC = this.timeSplitUTC;
        copy.sessionIn = this.sessionIn;
        copy.sessionOut = this.sessionOut;
        copy.b = this.b;
        copy.a = this.a;

        copy.o = this.o;
        copy.h = this.h;
        copy.l = this.l;
        copy.c = this.c;
        copy.hasLocal = this.hasLocal;
        copy.dlcC = this.dlcC;
        copy.bt = this.bt;
        copy.at = this.at;

        // Arrays are assigned by reference, so a write such as copy.bs[0] = x also changes
        // this.bs[0].
        copy.bs = this.bs;
        copy.as = this.as;
        copy.tvp = this.tvp;
        copy.tsvp = this.tsvp;
        copy.wrapData = this.wrapData;

        // The maps are shared the same way, so entries put through either instance appear in both.
        copy.clusters = this.clusters;
        copy.rektos = this.rektos;

        return copy;
    }
}
