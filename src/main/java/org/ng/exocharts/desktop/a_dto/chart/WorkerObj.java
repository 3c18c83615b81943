package org.ng.exocharts.desktop.a_dto.chart;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The column buffers a tick worker returns for one file: bit steps, ticks (longs), prices, volumes
 * and open interest (doubles). An owner disposes the buffers; a borrowed view (see markAsBorrow)
 * shares the owner's buffers, and disposing it only hands the view back, once.
 */
public class WorkerObj {

    public ByteBuffer retBitStepsBuf;
    public ByteBuffer retTicksBuf;
    public ByteBuffer retPricesBuf;
    public ByteBuffer retVolsBuf;
    public ByteBuffer retOisBuf;

    private volatile Runnable onRelease;
    private final AtomicBoolean disposed = new AtomicBoolean(false);

    /**
     * Makes this object a borrowed view; disposing it runs onRelease instead of freeing the buffers.
     */
    public void markAsBorrow(Runnable onRelease) {
        this.onRelease = onRelease;
    }

    /**
     * Frees the buffers, or for a borrowed view hands it back; later calls do nothing.
     */
    public void dispose() {
        if (!disposed.compareAndSet(false, true)) return;
        Runnable release = onRelease;
        retBitStepsBuf = null;
        retTicksBuf = null;
        retPricesBuf = null;
        retVolsBuf = null;
        retOisBuf = null;
        if (release != null) release.run();
    }
}
