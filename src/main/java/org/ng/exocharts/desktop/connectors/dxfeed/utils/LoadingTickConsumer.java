/*
 * Receives batches of raw records, turns each into a TimeAndSale through the delegate, and appends
 * those timed inside a half-open window to a caller-owned list. The shared goLoading flag gates
 * each batch: while it is set, records are collected; once it is cleared, the next batch is
 * skipped and allDone is raised instead, so waiters learn that loading has ended.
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
import java.util.concurrent.atomic.AtomicBoolean;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;

class LoadingTickConsumer extends MessageConsumerAdapter {
    final AtomicBoolean goLoading;
    final SimpleBooleanProperty allDone;

    final TimeAndSaleDelegate tnsDelegate;
    final long start;
    final long stop;
    final ArrayList result;

    LoadingTickConsumer(
        AtomicBoolean goLoading,
        SimpleBooleanProperty allDone,
        TimeAndSaleDelegate tnsDelegate,
        long start,
        long stop,
        ArrayList result
    ) {
        this.goLoading = goLoading;
        this.allDone = allDone;
        this.tnsDelegate = tnsDelegate;
        this.start = start;
        this.stop = stop;
        this.result = result;
    }

    @Override
    public void processData(DataIterator iterator, MessageType type) {
        if (goLoading.get()) {
            RecordSource source = (RecordSource) iterator;
            RecordCursor cursor;
            while ((cursor = source.next()) != null) {
                TimeAndSale timeAndSale = (TimeAndSale) tnsDelegate.createEvent(cursor);
                // keep only ticks within [start, stop)
                if (timeAndSale.getTime() < start) continue;
                // Stop is exclusive: with start 1000 and stop 2000, a tick at 1999 is kept and one
                // at 2000 is skipped.
                if (!(timeAndSale.getTime() < stop)) continue;
                result.add(timeAndSale);
            }
        } else {
            allDone.set(true);
        }
    }
}
