package com.dxfeed.ipf;

/**
 * STAND-IN for dxFeed's InstrumentProfile, which no registry here serves: the instrument's
 * descriptive fields that the program reads, filled from JSON (Gson sets the fields).
 */
public class InstrumentProfile {
    private String type = "";
    private String symbol = "";
    private String opol = "";

    public String getType() {
        return type;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getOPOL() {
        return opol;
    }
}
