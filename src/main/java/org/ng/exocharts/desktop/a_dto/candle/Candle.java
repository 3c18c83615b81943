/*
 * Mutable record of one candle: prices, timestamps, open-interest totals, session markers and
 * numbered per-side value slots. It is paired with a CandleBee of flags that starts mostly set.
 * Only id is final; every other field is public and written directly by callers. Constructors
 * chain toward a base form that stamps the start time and seeds open, high, low, close and topPL
 * with the opening price. Richer forms then add start OI, session and sequence numbers, a trend,
 * or OI copied from another candle.
 */
package org.ng.exocharts.desktop.a_dto.candle;

import java.util.Map;

import org.ng.exocharts.desktop.a_dto.arena.TickCollossum;

public class Candle {

    /**
     * Created together with the candle and never replaced.
     */
    public final CandleBee bee = new CandleBee();

    public long tt = 0;

    public long ticker2 = 0;
    public long tt2 = 0;
    public long lastTicker = 0;
    public long endTicker = 0;
    public long next = 0;

    public double start;
    public double o = 0;
    public double h = 0;
    public double topPL = 0;
    public double l = 0;
    public double b;
    public double a;
    public double tvp = 0;
    public double c = 0;

    public double renkoBase = 0;
    public long imbalance = 0;
    public double imbalanceD = 0;
    public transient Map<Double, Double> entropyMap;
    public transient double totalEntropyVolume = 0;

    public Boolean prevTrend = null;
    public double startOI = 0;
    public double OIAddedBids = 0;
    public double OIAddedAsks = 0;
    public int dTime = 0;
    public byte timeLevel = 0;
    /**
     * The second and third time levels start at -1, while timeLevel starts at 0.
     */
    public byte timeLevel2 = -1;
    public byte timeLevel3 = -1;
    public boolean timeSplitUTC = false;
    public boolean percentGainCalculation = false;

    public int oPriceID = -1;
    public int hPriceID = -1;
    public int lPriceID = -1;

    public double maxD;
    public double minD;

    public double lastID = -1;
    /**
     * lastID starts at -1 and firstID at Double.MAX_VALUE, so any id from 0 upward is above the
     * initial lastID and below the initial firstID.
     */
    public double firstID = Double.MAX_VALUE;

    public int sessionIn = -1;
    public int sessionOut = -1;

    public boolean hasLocal = false;

    public boolean fs = false;

    public double dlcC = 0;

    public int bt = 0;
    public int at = 0;

    public int seq = 0;

    /**
     * Stays null until a caller assigns an array; no constructor allocates it.
     */
    public double[] aggrOI = null;

    /**
     * Each numbered group (bs, as, tsvp) has seven separate fields, all starting at 0.
     */
    public double bs0 = 0;
    public double bs1 = 0;
    public double bs2 = 0;
    public double bs3 = 0;
    public double bs4 = 0;
    public double bs5 = 0;
    public double bs6 = 0;

    public double as0 = 0;
    public double as1 = 0;
    public double as2 = 0;
    public double as3 = 0;
    public double as4 = 0;
    public double as5 = 0;
    public double as6 = 0;

    public double tsvp0 = 0;
    public double tsvp1 = 0;
    public double tsvp2 = 0;
    public double tsvp3 = 0;
    public double tsvp4 = 0;
    public double tsvp5 = 0;
    public double tsvp6 = 0;

    public double dlcH = 0;
    public double dlcL = 0;

    public double inlH = 0;
    public double inlL = 0;
    public double inlC = 0;

    public double insH = 0;
    public double insL = 0;
    public double insC = 0;

    public double io = 0;
    public double ih = 0;
    public double il = 0;
    public double ic = 0;

    public int cLen = 3;

    /**
     * Set by every constructor and final, so it is the one field that cannot change after
     * construction.
     */
    public final long id;

    /**
     * Both start null; no constructor fills them.
     */
    public TickCollossum clusters = null;
    public TickCollossum rektos = null;

    public Candle(long id) {
        this.id = id;
    }

    /**
     * Example: Candle(1000, 2000, 5.0, 7) gives tt, lastTicker and endTicker 1000, next 2000, and
     * o, h, l, c and topPL 5.0, with id 7. startOI, sessionIn and seq keep their defaults.
     */
    public Candle(long startTime, long nextTime, double open, long id) {
        tt = startTime;
        lastTicker = startTime;
        endTicker = startTime;
        next = nextTime;
        topPL = open;
        o = open;
        h = open;
        l = open;
        c = open;

        this.id = id;
    }

    public Candle(long startTime, long nextTime, double open, double startOI, long id) {
        this(startTime, nextTime, open, id);
        this.startOI = startOI;
    }

    public Candle(long startTime, long nextTime, double open, double startOI, int sessionIn, int seq, long id) {
        this(startTime, nextTime, open, id);
        this.startOI = startOI;
        this.sessionIn = sessionIn;
        this.seq = seq;
    }

    /**
     * fsOICandle must be non-null. Its startOI overwrites the startOI argument: with an argument
     * of 10 and fsOICandle.startOI of 3, the candle holds 3. Its added bid and ask OI are copied
     * as well.
     */
    public Candle(long startTime, long nextTime, double open, double startOI, Candle fsOICandle,
            int sessionIn, int seq, long id) {
        this(startTime, nextTime, open, startOI, id);
        OIAddedBids = fsOICandle.OIAddedBids;
        OIAddedAsks = fsOICandle.OIAddedAsks;
        this.startOI = fsOICandle.startOI;
        this.sessionIn = sessionIn;
        this.seq = seq;
    }

    /**
     * Unlike the form with nextTime, this one leaves endTicker and next at 0.
     */
    public Candle(long startTime, double open, long id) {
        tt = startTime;
        lastTicker = startTime;
        topPL = open;
        o = open;
        h = open;
        l = open;
        c = open;

        this.id = id;
    }

    /**
     * Chains through the start-OI form to the base, then replaces startOI and copies the added OI
     * from fsCandle, which must be non-null.
     */
    public Candle(long startTime, double open, double startOI, Candle fsCandle, int sessionIn, int seq, long id) {
        this(startTime, open, startOI, id);
        OIAddedBids = fsCandle.OIAddedBids;
        OIAddedAsks = fsCandle.OIAddedAsks;
        this.startOI = fsCandle.startOI;
        this.sessionIn = sessionIn;
        this.seq = seq;
    }

    /**
     * Chains through the trend-and-OI form, which sets prevTrend, and then applies the same
     * fsCandle overrides as the form without trend.
     */
    public Candle(long startTime, double open, boolean trend, double startOI, Candle fsCandle,
            int sessionIn, int seq, long id) {
        this(startTime, open, trend, startOI, id);
        OIAddedBids = fsCandle.OIAddedBids;
        OIAddedAsks = fsCandle.OIAddedAsks;
        this.startOI = fsCandle.startOI;
        this.sessionIn = sessionIn;
        this.seq = seq;
    }

    public Candle(long startTime, double open, boolean trend, double startOI, long id) {
        this(startTime, open, trend, id);
        this.startOI = startOI;
    }

    public Candle(long startTime, double open, double startOI, long id) {
        this(startTime, open, id);
        this.startOI = startOI;
    }

    public Candle(long startTime, double open, double startOI, int sessionIn, int seq, long id) {
        this(startTime, open, id);
        this.startOI = startOI;
        this.sessionIn = sessionIn;
        this.seq = seq;

    }

    /**
     * Only constructors that take a trend set prevTrend; all others leave it null.
     */
    public Candle(long startTime, double open, boolean trend, long id) {
        this(startTime, open, id);
        prevTrend = trend;
    }
}
