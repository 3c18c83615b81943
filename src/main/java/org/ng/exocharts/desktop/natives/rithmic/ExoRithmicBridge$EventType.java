package org.ng.exocharts.desktop.natives.rithmic;

/**
 * Event codes as plain int constants, grouped in numbered blocks with gaps between them: 1-8
 * session and connection, 20-28 account and reference data, 50-64 quotes and prices, 70-73 bars
 * and replay, 100-110 order reports, 130-131 PNL and position exit, 150 brackets. These are
 * compile-time constants inlined into callers, so changing a value requires recompiling every
 * user.
 */
public final class ExoRithmicBridge$EventType {

    private ExoRithmicBridge$EventType() {
    }

    public static final int ALERT = 1;
    public static final int LOGIN_COMPLETE = 2;
    public static final int LOGIN_FAILED = 3;
    public static final int LOGOUT_COMPLETE = 4;
    public static final int FORCED_LOGOUT = 5;
    public static final int CONNECTION_BROKEN = 6;
    public static final int CONNECTION_OPENED = 7;
    public static final int CONNECTION_CLOSED = 8;

    public static final int ACCOUNT_LIST = 20;

    public static final int REF_DATA = 21;
    public static final int PRICE_INCR = 22;
    public static final int AGREEMENT_LIST = 23;
    public static final int PRODUCT_RMS = 24;
    public static final int TRADE_ROUTE_LIST = 25;
    public static final int ACCOUNT_RMS_INFO = 26;
    public static final int ACCOUNT_UPDATE = 27;
    public static final int INSTRUMENT_SEARCH = 28;

    public static final int BID_QUOTE = 50;
    public static final int ASK_QUOTE = 51;
    public static final int BEST_BID_QUOTE = 52;
    public static final int BEST_ASK_QUOTE = 53;
    public static final int BEST_BID_ASK = 54;
    public static final int TRADE_PRINT = 55;
    public static final int END_QUOTE = 56;
    public static final int MARKET_MODE = 57;
    public static final int DBO_UPDATE = 58;
    public static final int OPEN_INTEREST = 59;
    public static final int OPENING_PRICE = 60;
    public static final int CLOSING_PRICE = 61;
    public static final int SETTLEMENT_PRICE = 62;
    public static final int HIGH_LOW_PRICE = 63;
    public static final int TRADE_VOLUME = 64;

    public static final int BAR = 70;
    public static final int BAR_REPLAY = 71;
    public static final int TRADE_REPLAY = 72;
    public static final int REPLAY_COMPLETE = 73;

    public static final int LINE_UPDATE = 100;
    public static final int FILL_REPORT = 101;
    public static final int REJECT_REPORT = 102;
    public static final int STATUS_REPORT = 103;
    public static final int CANCEL_REPORT = 104;
    public static final int MODIFY_REPORT = 105;
    public static final int BUST_REPORT = 106;
    public static final int FAILURE_REPORT = 107;
    public static final int TRIGGER_REPORT = 108;
    public static final int NOT_CANCELLED = 109;
    public static final int NOT_MODIFIED = 110;

    public static final int PNL_UPDATE = 130;
    public static final int POSITION_EXIT = 131;

    public static final int BRACKET_UPDATE = 150;
}
