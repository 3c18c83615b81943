package org.ng.exocharts.desktop.connectors.rithmic;

/**
 * Snapshot passed to the progress callback after each page that leads to another request.
 */
public final class RithmicHistoryPlant$PaginationProgress {
    public final int pageNumber;
    public final int ticksAccumulated;
    /** Current cursor position. */
    public final int cursorSsboe;
    /** Original window bounds. */
    public final int windowStartSsboe;
    /**
     * Same units as cursorSsboe.
     */
    public final int windowFinishSsboe;

    public RithmicHistoryPlant$PaginationProgress(int pageNumber, int ticksAccumulated,
                                                  int cursorSsboe, int windowStartSsboe, int windowFinishSsboe) {
        this.pageNumber = pageNumber;
        this.ticksAccumulated = ticksAccumulated;
        this.cursorSsboe = cursorSsboe;
        this.windowStartSsboe = windowStartSsboe;
        this.windowFinishSsboe = windowFinishSsboe;
    }
}
