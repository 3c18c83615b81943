/*
 * Shared names for the values that websocket messages carry. Message and data-type codes are typed
 * double so they can be compared directly with numeric message fields. Command names are plain
 * strings, and separators are given both raw and regex-escaped.
 */
package org.ng.exocharts.desktop.a_dto.chart;

public class WSConstants {

    /**
     * Each family has part, complete and clear codes with consecutive values.
     */
    public final static double MSG_DXFEED_INSTRUMENT_PART = 100;
    public final static double MSG_DXFEED_INSTRUMENT_COMPLETE = 101;
    public final static double MSG_DXFEED_INSTRUMENT_CLEAR = 102;

    public final static double MSG_RITHMIC_INSTRUMENT_PART = 110;
    public final static double MSG_RITHMIC_INSTRUMENT_COMPLETE = 111;
    public final static double MSG_RITHMIC_INSTRUMENT_CLEAR = 112;


    public final static String frameFn = "frameFn";
    public final static String WS_SPLITTER = "^#^";
    /**
     * The same separator escaped for regex use such as String.split, since ^ is a regex anchor;
     * the raw form is for building messages.
     */
    public final static String WS_SPLITTER_REG = "\\^#\\^";
    public final static String WS_PROP_SPLITTER = "^*^";

    /**
     * These marker values are negative, unlike every other numeric code here.
     */
    public final static double FIRST_CANDLE_BIT_D = -32760.0;
    public final static double FIRST_PARTIAL_CANDLE_BIT_D = -32761.0;
    public final static double LAST_CANDLE_BIT_D = -32768.0;

    public final static String loadMainData = "loadMainData";
    public final static String loadMainDataTPOFLow = "loadMainDataTPOFLow";

    public final static String prepareForReplay = "prepareForReplay";
    public final static String setReplaySpeed = "setReplaySpeed";

    public final static String startReplay = "startReplay";
    public final static String setReplayCanRewind = "setReplayCanRewind";

    /**
     * The codes are whole numbers, so comparing these doubles with == is exact.
     */
    public final static double VOIDByte = 0;
    public final static double loadRawDataByte = 1;
    public final static double loadRawDataReplayByte = 978;
    public final static double liveCandleByte = 2;
    public final static double livePartialCandleByte = 3;
    public final static double DOMByte = 4;
    public final static double DOMTradeByte = 5;
    public final static double BIGTradeByte = 210;
    public final static double BIGTradeByte_H_INITIAL_LIMIT = 211;
    public final static double BIGTradeByte_H_DIRTY_LIMIT = 212;
    public final static double BIGTradeByte_H_INITIAL_MARKET = 213;
    public final static double BIGTradeByte_H_DIRTY_MARKET = 214;



    /**
     * Each of these groups has a live candle, a live partial candle and a DOM code with
     * consecutive values.
     */
    public final static double CPL_liveCandleByte = 20;
    public final static double CPL_livePartialCandleByte = 21;
    public final static double CPL_DOMByte = 22;

    public final static double CPR_liveCandleByte = 25;
    public final static double CPR_livePartialCandleByte = 26;
    public final static double CPR_DOMByte = 27;

    /**
     * Each marker kind has a pair: a live candle code followed by its live partial code.
     */
    public final static double MARKER_DD_liveCandleByte = 50;
    public final static double MARKER_DD_livePartialCandleByte = 51;

    public final static double MARKER_PD_liveCandleByte = 52;
    public final static double MARKER_PD_livePartialCandleByte = 53;


    public final static double MARKER_DW_liveCandleByte = 54;
    public final static double MARKER_DW_livePartialCandleByte = 55;

    public final static double MARKER_PW_liveCandleByte = 56;
    public final static double MARKER_PW_livePartialCandleByte = 57;


    public final static double MARKER_DM_liveCandleByte = 58;
    public final static double MARKER_DM_livePartialCandleByte = 59;

    public final static double MARKER_PM_liveCandleByte = 60;
    public final static double MARKER_PM_livePartialCandleByte = 61;


    /**
     * The market and limit big-trade markers follow the same live and partial pairing.
     */
    public final static double MARKER_BIG_TRADES_MARKET_liveCandleByte = 70;
    public final static double MARKER_BIG_TRADES_MARKET_livePartialCandleByte = 71;

    public final static double MARKER_BIG_TRADES_LIMIT_liveCandleByte = 72;
    public final static double MARKER_BIG_TRADES_LIMIT_livePartialCandleByte = 73;

}
