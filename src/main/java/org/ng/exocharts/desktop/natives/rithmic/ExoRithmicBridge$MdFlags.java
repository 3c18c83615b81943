package org.ng.exocharts.desktop.natives.rithmic;

/**
 * Bit masks meant to be OR-ed together; ALL is 0x3FFFF, which sets bits 0 through 17.
 */
public final class ExoRithmicBridge$MdFlags {

    private ExoRithmicBridge$MdFlags() {
    }

    public static final int BEST = 0x0001;
    public static final int ORDER_BOOK = 0x0002;
    public static final int PRINTS = 0x0004;
    public static final int REF_DATA = 0x0008;
    public static final int OPEN_INTEREST = 0x0010;
    public static final int OPENING = 0x0020;
    public static final int CLOSING = 0x0040;
    public static final int SETTLEMENT = 0x0080;
    public static final int MARKET_MODE = 0x0100;
    public static final int HIGH_LOW = 0x0200;
    public static final int TRADE_VOLUME = 0x0400;
    public static final int OPENING_INDICATOR = 0x0800;
    public static final int CLOSING_INDICATOR = 0x1000;
    public static final int HIGH_BID_LOW_ASK = 0x2000;
    public static final int MID_PRICE = 0x4000;
    public static final int PROJECTED_SETTLEMENT = 0x8000;
    public static final int HIGH_LOW_LIMIT = 0x10000;
    public static final int EASY_TO_BORROW = 0x20000;
    public static final int ALL = 0x3FFFF;
    /**
     * BBO_AND_PRINTS is 0x0005; FULL_BOOK adds ORDER_BOOK to give 0x0007.
     */
    public static final int BBO_AND_PRINTS = BEST | PRINTS;
    public static final int FULL_BOOK = BEST | ORDER_BOOK | PRINTS;
}
