package com.dxfeed.event.candle;

import com.devexperts.qd.DataRecord;
import com.devexperts.qd.QDContract;
import com.devexperts.qd.ng.RecordCursor;
import com.dxfeed.api.impl.EventDelegateFlags;

import java.util.EnumSet;

/**
 * STAND-IN for dxFeed's candle delegate (dxFeed's API is not served by any registry here): turns a
 * Candle row of the stand-in data scheme into a {@link Candle}.
 */
public class CandleDelegate {
    private final DataRecord record;

    public CandleDelegate(DataRecord record, QDContract contract, EnumSet<EventDelegateFlags> flags) {
        this.record = record;
    }

    public Candle createEvent(RecordCursor cursor) {
        Candle candle = new Candle(cursor.getDecodedSymbol());
        candle.setTime(cursor.getLong(record.findFieldIndex("Time")));
        candle.setCount(cursor.getLong(record.findFieldIndex("Count")));
        candle.setOpen(cursor.getDouble(record.findFieldIndex("Open")));
        candle.setHigh(cursor.getDouble(record.findFieldIndex("High")));
        candle.setLow(cursor.getDouble(record.findFieldIndex("Low")));
        candle.setClose(cursor.getDouble(record.findFieldIndex("Close")));
        candle.setVolume(cursor.getDouble(record.findFieldIndex("Volume")));
        return candle;
    }
}
