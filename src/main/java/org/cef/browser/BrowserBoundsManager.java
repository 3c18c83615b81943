/*
 * Collects window bounds per browser id in one shared instance and pushes them to native code in
 * batches. submit stores the latest x, y, width and height for an id and restarts a one-shot Swing
 * timer. When the timer fires, flush copies the pending rectangles into parallel arrays, empties
 * the map and calls the native batch setter. If that native method is not linked, flush falls back
 * to one native call per browser. Without a flow token, both methods assert that they run on the
 * event dispatch thread.
 */
package org.cef.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

final class BrowserBoundsManager {

    private static final boolean ASSERTIONS_DISABLED = !BrowserBoundsManager.class.desiredAssertionStatus();

    private static final BrowserBoundsManager INSTANCE = new BrowserBoundsManager();

    static BrowserBoundsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed by browser id, so a second submit for the same id before a flush overwrites the
     * earlier rectangle. The id keeps its first insertion position, and only its latest bounds are
     * sent.
     */
    private final Map<Long, int[]> pending_ = new LinkedHashMap<>();
   
    private final Timer            flushTimer_;

    private BrowserBoundsManager() {
        // The timer has a 1 ms delay and repeats are turned off. Because submit calls restart, a
        // burst of submits pushes the firing back and ends in a single flush.
        flushTimer_ = new Timer(1, new FlushTimerListener(this));
        flushTimer_.setRepeats(false);
    }

    void submit(long browserId, int x, int y, int w, int h) {
       String condition = CefBrowserOsr.flowToken();
        if (condition == null) {
            assert SwingUtilities.isEventDispatchThread();
            // On this path, id 0 and any non-positive width or height are dropped without touching
            // the map or the timer.
            if (browserId == 0) {
                return;
            }
            if (w <= 0) {
                return;
            }
            if (h <= 0)
                return;
        } else if (!ASSERTIONS_DISABLED) {
            // With a flow token set, bounds are queued only when assertions are disabled.
            return;
        }
        pending_.put(browserId, new int[]{x, y, w, h});
        flushTimer_.restart();
    }

    void flush() {
        String condition = CefBrowserOsr.flowToken();
        int count;
        if (condition == null) {
            assert SwingUtilities.isEventDispatchThread();
            count = pending_.size();
            if (count == 0) {
                return;
            }
        } else {
            // With a flow token set, the batch size comes from the assertion status.
            count = ASSERTIONS_DISABLED ? 1 : 0;
        }

        // Packs four ints per browser. With two pending entries, ids has length 2 and bounds has
        // length 8, and the second rectangle sits at indices 4 to 7.
        long[] ids = new long[count];
        int[] bounds = new int[count * 4];

        int idx = 0;
        Iterator<Map.Entry<Long, int[]>> iter = pending_.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Long, int[]> entry = iter.next();
            ids[idx] = entry.getKey();
            int[] rect = entry.getValue();
            bounds[idx * 4]     = rect[0];
            bounds[idx * 4 + 1] = rect[1];
            bounds[idx * 4 + 2] = rect[2];
            bounds[idx * 4 + 3] = rect[3];
            idx++;
            if (condition != null) {
                return;
            }
        }

        // The map is emptied before the native call, so bounds sent in this flush are not queued
        // again for the next one.
        pending_.clear();

        try {
            N_BatchSetBounds(ids, bounds, count);
        } catch (UnsatisfiedLinkError e) {
            // If the batch method is not linked, a message goes to stderr and each browser's
            // rectangle is sent with its own call, in map order.
            System.err.println("[BrowserBoundsManager] N_BatchSetBounds not linked, falling back to individual SetWindowPos");
            int i = 0;
            while (i < count) {
                N_SingleSetBounds(ids[i], bounds[i * 4], bounds[i * 4 + 1],
                        bounds[i * 4 + 2], bounds[i * 4 + 3]);
                i++;
                if (condition != null) {
                    return;
                }
            }
        }
    }

    /**
     * In flush, bounds holds four ints for each of the count ids.
     */
    private static native void N_BatchSetBounds(long[] ids, int[] bounds, int count);
    private static native void N_SingleSetBounds(long id, int x, int y, int w, int h);

    /**
     * The Swing timer calls actionPerformed on the event dispatch thread, so the flush it triggers
     * runs on that thread.
     */
    static class FlushTimerListener implements ActionListener {
        final BrowserBoundsManager outer;

        FlushTimerListener(BrowserBoundsManager manager) {
            Objects.requireNonNull(manager);
            outer = manager;
        }

        @Override
        public void actionPerformed(ActionEvent ignored) {
            outer.flush();
        }
    }
}
