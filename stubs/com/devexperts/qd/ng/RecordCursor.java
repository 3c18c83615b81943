package com.devexperts.qd.ng;

import com.devexperts.qd.DataRecord;

/**
 * STAND-IN for the dxFeed API's record cursor (not served by any registry here): one row of a data
 * message, its record, symbol and field values.
 */
public final class RecordCursor {
    private final DataRecord record;
    private final String symbol;
    private final long[] longs;
    private final double[] doubles;

    RecordCursor(DataRecord record, String symbol, long[] longs, double[] doubles) {
        this.record = record;
        this.symbol = symbol;
        this.longs = longs;
        this.doubles = doubles;
    }

    public DataRecord getRecord() {
        return record;
    }

    public String getDecodedSymbol() {
        return symbol;
    }

    public long getLong(int index) {
        return longs[index];
    }

    public double getDouble(int index) {
        return doubles[index];
    }
}
