package com.dxfeed.event.market;

import com.devexperts.qd.DataRecord;
import com.devexperts.qd.QDContract;
import com.devexperts.qd.ng.RecordCursor;
import com.dxfeed.api.impl.EventDelegateFlags;

import java.util.EnumSet;

/**
 * STAND-IN for dxFeed's time-and-sale delegate (dxFeed's API is not served by any registry here):
 * turns a TimeAndSale row of the stand-in data scheme into a {@link TimeAndSale}. Side is 1 for
 * BUY and 2 for SELL; the flags' bits are 1 valid tick, 2 extended trading hours, 4 spread leg.
 */
public class TimeAndSaleDelegate {
    private final DataRecord record;

    public TimeAndSaleDelegate(DataRecord record, QDContract contract, EnumSet<EventDelegateFlags> flags) {
        this.record = record;
    }

    public TimeAndSale createEvent(RecordCursor cursor) {
        TimeAndSale tns = new TimeAndSale(cursor.getDecodedSymbol());
        tns.setTime(cursor.getLong(record.findFieldIndex("Time")));
        tns.setPrice(cursor.getDouble(record.findFieldIndex("Price")));
        tns.setSizeAsDouble(cursor.getDouble(record.findFieldIndex("Size")));
        long side = cursor.getLong(record.findFieldIndex("Side"));
        tns.setAggressorSide(side == 1 ? Side.BUY : side == 2 ? Side.SELL : Side.UNDEFINED);
        long flags = cursor.getLong(record.findFieldIndex("Flags"));
        tns.setValidTick((flags & 1) != 0);
        tns.setExtendedTradingHours((flags & 2) != 0);
        tns.setSpreadLeg((flags & 4) != 0);
        return tns;
    }
}
