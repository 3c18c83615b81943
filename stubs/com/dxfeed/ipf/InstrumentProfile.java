package com.dxfeed.ipf;

/**
 * STAND-IN for dxFeed's InstrumentProfile, which no registry here serves: the instrument's
 * descriptive fields that the program reads, filled from JSON (Gson sets the fields).
 */
public class InstrumentProfile {
    private String type = "";
    private String symbol = "";
    private String opol = "";
    private String priceIncrements = "";

    public String getType() {
        return type;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getOPOL() {
        return opol;
    }

    /**
     * The price increments, e.g. "0.01" or "0.0001 1; 0.01" (an increment, then the price from
     * which the next one applies).
     */
    public String getPriceIncrements() {
        return priceIncrements;
    }
}
