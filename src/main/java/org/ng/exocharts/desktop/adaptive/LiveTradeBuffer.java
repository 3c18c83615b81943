/*
 * Holds incoming trade records grouped by their ticker value and hands them out in ascending
 * ticker order once each waiting master record may go. add files a record both as a trade and as a
 * master stamped with its arrival time, while tryAdd files only the trade and records how far each
 * connection has advanced in lastSeen. release repeatedly takes the lowest master and waits until
 * it is old enough or every connection has caught up. It then emits all lower-ticker trades
 * followed by the master itself, and lastReleasedMaster rejects later records with tickers at or
 * below that point.
 */
package org.ng.exocharts.desktop.adaptive;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.ng.exocharts.desktop.connectors.common.TradeEvtRecord;

public class LiveTradeBuffer {

    private static final int zero = 0;
    private static final boolean disabled = false;

    /**
     * Every accepted record, keyed by ticker; release drains the keys below the current master
     * through a head-map view.
     */
    private final TreeMap<Long, ArrayList<TradeEvtRecord>> tradesByTicker = new TreeMap<>();

    /**
     * Masters waiting for release, each with its arrival time; only add puts entries here.
     */
    private final TreeMap<Long, ArrayList<TimedRecord>> masters = new TreeMap<>();

    /**
     * Reused result list: each release call clears and refills it, so a caller must copy it before
     * calling release again.
     */
    private final ArrayList<QueuedRecord> releasedTrades = new ArrayList<>();

    /**
     * Highest ticker seen per connection id, indexed directly by id; ids of 0 or below, or past
     * the array end, are not tracked.
     */
    private long[] lastSeen;

    private final Set<Integer> connectionIds;

    private long lastReleasedMaster = 0L;

    private long lastReleasedAt = 0L;

    public LiveTradeBuffer(Set<Integer> connectionIds) {
        this.connectionIds = connectionIds;
        int maxConn = 0;

        for (int id : connectionIds) if (id > maxConn) maxConn = id;

        // Sized to the largest id plus one, so ids {1, 4} give five slots and slot 0 is never
        // used.
        this.lastSeen = new long[maxConn + 1];
    }

    public LiveTradeBuffer() {
        this.connectionIds = Set.of();
        this.lastSeen = new long[0];
    }

    public void add(TradeEvtRecord record, long clockNow) {
        long masterTicker = record.ticker();

        // A master whose ticker equals the last released one is dropped here, whereas tryAdd
        // accepts equal tickers.
        boolean isNewMaster = masterTicker > this.lastReleasedMaster;

        if (!isNewMaster) return;

        tradesByTicker.computeIfAbsent(masterTicker, k -> new ArrayList<>()).add(record);

        masters.computeIfAbsent(masterTicker, k -> new ArrayList<>()).add(new TimedRecord(record, clockNow));
    }

    public boolean tryAdd(TradeEvtRecord record, long clockNow) {
        boolean isNewMaster = record.ticker() >= this.lastReleasedMaster;

        long masterTicker = record.ticker();

        if (!isNewMaster) return false;

        // Always add trade to buffer unless it's older than lastReleasedMaster
        tradesByTicker.computeIfAbsent(masterTicker, k -> new ArrayList<>()).add(record);

        // Only forward progress counts: a lower ticker from the same connection leaves lastSeen
        // unchanged.
        int connId = record.aggrConnectionID();
        if (connId > 0 && connId < lastSeen.length) {
            long last = lastSeen[connId];
            if (masterTicker > last) {
                // Forward progress — update last seen ticker
                lastSeen[connId] = masterTicker;
            }
        }
        return true;
    }

    // True when every known connection has reached the given master ticker
    private boolean allConnectionsCaughtUp(long masterTicker) {
        // With no known connections this check never passes, so release can go only by timeout.
        if (connectionIds.isEmpty()) return false;
        for (int connId : connectionIds) {
            if (connId <= 0) continue;
            if (connId >= lastSeen.length) continue;
            if (lastSeen[connId] < masterTicker) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<QueuedRecord> release(long maxWaitMs, long clockNow) {
        releasedTrades.clear();

        while (true) {
            if (masters.isEmpty()) return releasedTrades;

            Map.Entry<Long, ArrayList<TimedRecord>> leastEntry = masters.firstEntry();
            if (leastEntry == null) return releasedTrades;
            long leastMaster = leastEntry.getKey();
            ArrayList<TimedRecord> timedRecords = leastEntry.getValue();

            if (timedRecords.isEmpty()) {
                masters.remove(leastMaster);
                // The loop continues past an emptied master to the next one.
                continue;
            }

            boolean windowExpired = false;

            // Age is measured from the first queued record of the lowest master; with maxWaitMs
            // 500 and arrival at 1000, it is held until clockNow reaches 1500 unless all
            // connections catch up sooner.
            TimedRecord tr = timedRecords.get(0); // earliest waiting
            long age = clockNow - tr.timestamp;

            if (age >= maxWaitMs) {
                windowExpired = true;
            }

            if (!windowExpired && !allConnectionsCaughtUp(leastMaster)) return releasedTrades;

            // Release all buffered trades older than this master (across all connections)
            SortedMap<Long, ArrayList<TradeEvtRecord>> subMap = tradesByTicker.headMap(leastMaster);
            for (ArrayList<TradeEvtRecord> records : subMap.values()) {
                // Records whose connection id is 0 are not emitted, yet the clear below still
                // removes them from the buffer.
                for (TradeEvtRecord record : records) if (!disabled && record.aggrConnectionID() != 0)releasedTrades.add(new QueuedRecord(record, record.ticker()));
            }
            subMap.clear();

            if (!disabled) releasedTrades.add(new QueuedRecord(tr.record, tr.record.ticker()));
            // Removing the head means an emptied list is dropped at the top of the next pass, and
            // the next record under the same master gets its own wait check.
            timedRecords.remove(0);

            ArrayList<TradeEvtRecord> records = tradesByTicker.get(leastMaster);
            if (records == null) {
                if (leastMaster > lastReleasedMaster) {
                    lastReleasedMaster = leastMaster;
                    this.lastReleasedAt = clockNow;
                }
                continue;
            }

            // Takes the master's own record out of the trade list so a later head-map sweep does
            // not emit it twice; other records under this ticker wait for the next higher master.
            records.remove(tr.record);
            if (records.isEmpty()) tradesByTicker.remove(leastMaster);

            if (leastMaster > lastReleasedMaster) {
                lastReleasedMaster = leastMaster;
                this.lastReleasedAt = clockNow;
            }
        }
    }

    public void clear() {
        tradesByTicker.clear();
        masters.clear();
        releasedTrades.clear();
        lastReleasedMaster = 0L;
        this.lastReleasedAt = 0L;
        // Connection progress is zeroed in place, so the array keeps the size set at construction.
        for(int i=0; i<lastSeen.length; i++) lastSeen[i] = 0L;
    }

    public boolean isEmpty() {
        return masters.isEmpty();
    }

    public String describe() {
        // allTrades counts distinct tickers, not individual records.
        return "LiveTradeBuffer[masters=" + masters.size() + ", allTrades=" + tradesByTicker.size() + ", lastReleasedMaster=" + lastReleasedMaster + "]";
    }
}
