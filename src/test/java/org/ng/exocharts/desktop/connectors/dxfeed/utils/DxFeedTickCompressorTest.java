/*
 * Writes 1440 synthetic TimeAndSale ticks to a tick file with rebuildSingle, reads the file back
 * and checks the decoded rows. It then passes those columns back in a WorkerObj with later ticks
 * and checks the merged file. A file is a serialized List of zipped byte columns: column 0 holds
 * one bit mask per tick, 1 the times as longs, 2 the prices, 3 the volumes, and 4 is only handed
 * back into the merge.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dxfeed.event.market.Side;
import com.dxfeed.event.market.TimeAndSale;
import com.dxfeed.ipf.InstrumentProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.ng.exocharts.desktop.a_dto.chart.WorkerObj;

/**
 * A day of dxFeed ticks written to a tick file and read back, then merged with the next ticks.
 */
class DxFeedTickCompressorTest {

    /**
     * Start time in milliseconds of the synthetic day, passed to the first rebuild.
     */
    private static final long DAY = 1_700_006_400_000L;

    private static TimeAndSale tick(long time, double price, double size, Side side, boolean valid) {
        TimeAndSale tns = new TimeAndSale("AAPL");
        tns.setTime(time);
        tns.setPrice(price);
        tns.setSizeAsDouble(size);
        tns.setAggressorSide(side);
        tns.setValidTick(valid);
        return tns;
    }

    private static String row(long time, double price, double volume) {
        return time + " " + price + " " + volume;
    }

    @SuppressWarnings("unchecked")
    private static List<byte[]> columns(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            List<byte[]> columns = new ArrayList<>();
            // Each stored column is unzipped before it is decoded.
            for (byte[] zipped : (List<byte[]>) in.readObject()) columns.add(DxFeedTickCompressor.unzipBytes(zipped));
            return columns;
        }
    }

    /**
     * The ticks of a file: a value whose bit is clear repeats the one before.
     */
    private static List<String> read(List<byte[]> columns) {
        // Times are 8-byte longs read in ByteBuffer's default big-endian order.
        long[] times = new long[columns.get(1).length / 8];
        ByteBuffer.wrap(columns.get(1)).asLongBuffer().get(times);
        double[] prices = DxFeedTickCompressor.byte2double(columns.get(2));
        double[] volumes = DxFeedTickCompressor.byte2double(columns.get(3));
        List<String> rows = new ArrayList<>();
        // The indexes start at -1, so the first mask must set all three bits; e.g. masks 7 then 2
        // give a second row that repeats the time and volume but takes the next price.
        int t = -1, p = -1, v = -1;
        for (byte bits : columns.get(0)) {
            if ((bits & 1) != 0) t++;
            if ((bits & 2) != 0) p++;
            if ((bits & 4) != 0) v++;
            rows.add(row(times[t], prices[p], volumes[v]));
        }
        return rows;
    }

    @Test
    void aDayOfTicksIsWrittenReadBackAndMerged(@TempDir Path dir) throws Exception {
        ArrayList<TimeAndSale> day = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 1440; i++) {
            // i / 2 puts ticks 0 and 1 at DAY and ticks 2 and 3 at DAY + 120000; ticks 1438 and
            // 1439 fall at DAY + 719 * 120000, the last stored time.
            long time = DAY + (i / 2) * 120_000L;          // two ticks a time
            // The price changes every third tick, cycling through 190.00 to 190.06.
            double price = 190 + (i / 3 % 7) / 100.0;      // prices repeat
            double size = 100 + (i / 4 % 3) * 50;
            Side side = i % 5 == 0 ? Side.SELL : Side.BUY;
            // Ticks 0, 97, …, 1358 are invalid, so 15 ticks are dropped and 1425 rows are
            // expected.
            boolean valid = i % 97 != 0;                   // invalid ticks are dropped
            day.add(tick(time, price, size, side, valid));
            // Sell volume is stored negative; buy volume stays positive.
            if (valid) expected.add(row(time, price, side == Side.SELL ? -size : size));
        }
        File first = dir.resolve("day.exo").toFile();
        // null stored data means a fresh file starting at DAY.
        DxFeedTickCompressor.rebuildSingle(day, first, null, DAY, new InstrumentProfile());
        List<byte[]> columns = columns(first);
        assertEquals(expected, read(columns));

        // the next ticks start at the last stored time, whose stored ticks they replace
        long last = DAY + 719 * 120_000L;
        ArrayList<TimeAndSale> next = new ArrayList<>();
        next.add(tick(last - 1, 1, 1, Side.BUY, true));     // older than the file: dropped
        next.add(tick(last, 191.00, 10, Side.SELL, true));
        next.add(tick(last + 60_000, 191.01, 20, Side.BUY, true));
        List<String> merged = new ArrayList<>();
        // Both rows at the last time are removed and replaced by the new tick at that time; the
        // tick 1 ms earlier must not appear.
        for (String r : expected) if (!r.startsWith(last + " ")) merged.add(r);
        merged.add(row(last, 191.00, -10));
        merged.add(row(last + 60_000, 191.01, 20));

        WorkerObj stored = new WorkerObj();
        // Each buffer wraps a decompressed column from the first file, as the merge expects; its
        // start of 0 means the range comes from these stored ticks.
        stored.retBitStepsBuf = ByteBuffer.wrap(columns.get(0));
        stored.retTicksBuf = ByteBuffer.wrap(columns.get(1));
        stored.retPricesBuf = ByteBuffer.wrap(columns.get(2));
        stored.retVolsBuf = ByteBuffer.wrap(columns.get(3));
        stored.retOisBuf = ByteBuffer.wrap(columns.get(4));
        File second = dir.resolve("merged.exo").toFile();
        DxFeedTickCompressor.rebuildSingle(next, second, stored, 0, new InstrumentProfile());
        assertEquals(merged, read(columns(second)));
    }
}
