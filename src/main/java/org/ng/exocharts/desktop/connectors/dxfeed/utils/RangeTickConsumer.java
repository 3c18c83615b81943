/*
 * Converts every delivered batch record by record through the delegate and appends ticks timed
 * from fStart up to, but not including, fStop to the caller's list. Unlike the loading consumer it
 * has no stop flag, and it adds to the raw ArrayList without locking, so the caller decides when
 * the list is complete.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import com.devexperts.qd.DataIterator;
import com.devexperts.qd.ng.RecordCursor;
import com.devexperts.qd.ng.RecordSource;
import com.devexperts.qd.qtp.MessageConsumerAdapter;
import com.devexperts.qd.qtp.MessageType;
import com.dxfeed.event.market.TimeAndSale;
import com.dxfeed.event.market.TimeAndSaleDelegate;

import java.util.ArrayList;

class RangeTickConsumer extends MessageConsumerAdapter {

    final TimeAndSaleDelegate tnsDelegate;
    final long fStart;
    final long fStop;
    final ArrayList result;

    RangeTickConsumer(
        TimeAndSaleDelegate tnsDelegate,
        long fStart,
        long fStop,
        ArrayList result
    ) {
        this.tnsDelegate = tnsDelegate;
        this.fStart = fStart;
        this.fStop = fStop;
        this.result = result;
    }

    @Override
    public void processData(DataIterator iterator, MessageType type) {
        // The cast assumes the iterator handed in is a RecordSource; any other kind throws
        // ClassCastException.
        RecordSource source = (RecordSource) iterator;
        RecordCursor cursor;
        while ((cursor = source.next()) != null) {
            TimeAndSale timeAndSale = (TimeAndSale) tnsDelegate.createEvent(cursor);
            // keep only ticks within [fStart, fStop)
            if (timeAndSale.getTime() < fStart) continue;
            if (!(timeAndSale.getTime() < fStop)) continue;
            result.add(timeAndSale);
        }
    }
}
