package com.devexperts.qd.ng;

import com.devexperts.qd.DataIterator;
import com.devexperts.qd.DataRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the dxFeed API's record source (not served by any registry here): the rows of one
 * data message, read in order with {@link #next()}.
 */
public final class RecordSource implements DataIterator {
    private final List<RecordCursor> rows = new ArrayList<>();
    private int position;

    /**
     * Adds a row; values are given in the record's field order.
     */
    public void add(DataRecord record, String symbol, long[] longs, double[] doubles) {
        rows.add(new RecordCursor(record, symbol, longs, doubles));
    }

    /**
     * The next row, or null after the last one.
     */
    public RecordCursor next() {
        return position < rows.size() ? rows.get(position++) : null;
    }

    public int size() {
        return rows.size();
    }
}
