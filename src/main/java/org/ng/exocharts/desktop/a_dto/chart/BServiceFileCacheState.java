/*
 * Extends BServiceState with a counter that starts at 0, plus replay states keyed by a long id
 * held in two maps.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import com.carrotsearch.hppc.LongObjectHashMap;

import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import org.ng.exocharts.desktop.a_dto.candle.BServiceState;

public class BServiceFileCacheState extends BServiceState {
    public AtomicLong compositeMaxCandleTicker = new AtomicLong();
    /**
     * Marked transient, so default Java serialization skips this map and only replayStateMap would
     * be written.
     */
    public transient LongObjectHashMap<BServiceReplayState> replayStateMapTransport = new LongObjectHashMap<BServiceReplayState>();
    /**
     * A ConcurrentSkipListMap keeps its keys in ascending order and allows concurrent reads and
     * writes without external locking.
     */
    public ConcurrentSkipListMap<Long, BServiceReplayState> replayStateMap = new ConcurrentSkipListMap<Long, BServiceReplayState>();
}
