package org.ng.exocharts.desktop.audio;

/**
 * Counters of the {@link SoundEngine} since start: sounds played, plays dropped by cause, and the
 * voices sounding now.
 */
public record AudioStats(long played, long droppedCooldown, long droppedBudgetEarly, long droppedBudgetDispatch,
                         long droppedNoInstance, long droppedStale, int voices) {

    public long droppedBudget() {
        return droppedBudgetEarly + droppedBudgetDispatch;
    }

    public long totalDropped() {
        return droppedCooldown + droppedBudget() + droppedNoInstance + droppedStale;
    }
}
