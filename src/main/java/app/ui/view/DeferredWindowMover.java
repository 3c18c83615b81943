/*
 * Collects window bound changes and applies them in one flush, either one at a time through
 * setBounds or, on Windows with two or more moves queued, as one native batch. The batch path
 * opens a defer handle sized to the queue, adds each window's native handle and screen position,
 * ends the batch and then revalidates the windows. Moves whose window or native handle cannot be
 * found are applied directly during that pass. A null native result or any exception makes the
 * whole queue replay through setBounds, and the queue is emptied after a flush returns.
 */
package app.ui.view;

import support.ReflectionNames;

import java.awt.Point;
import java.awt.Window;
import java.awt.peer.ComponentPeer;
import java.lang.foreign.MemorySegment;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sun.awt.AWTAccessor;

// Applies queued window moves, batched through DeferWindowPos on Windows
// when more than one move is pending
public class DeferredWindowMover {

    /**
     * Checked once when the class loads; on other systems NATIVE_BATCH stays null and every flush
     * applies moves one at a time.
     */
    private static final boolean IS_WINDOWS = System.getProperty("os.name", "").toLowerCase().contains("win");
    private static final int FLAG_SET_POS = 0x0004;
    private static final int FLAG_SET_Z = 0x0010;
    private static final int FLAG_SET_OWNER = 0x0200;
    /**
     * Combined once and passed as the flags argument of every deferred move.
     */
    private static final int FLAG_DEFAULT_MOVE = FLAG_SET_Z | FLAG_SET_POS | FLAG_SET_OWNER;
    /**
     * Null off Windows or when load fails, which turns batching off for the whole process.
     */
    private static final Win32WindowPos NATIVE_BATCH = IS_WINDOWS ? Win32WindowPos.load() : null;

    private final List<MoveRequest> pendingMoves;

    private DeferredWindowMover(int maxElements) {
        // maxElements only sets the list's initial capacity; more moves can still be queued.
        this.pendingMoves = new ArrayList<>(maxElements);
    }

    public static DeferredWindowMover create(int maxElements) {
        return new DeferredWindowMover(maxElements);
    }

    public void enqueue(ComponentBounds requester, int x, int y, int width, int height) {
        // Null requesters are dropped, so every queued move has bounds to apply.
        if (requester != null) {
            pendingMoves.add(new MoveRequest(requester, x, y, width, height));
        }
    }

    public void flush() {
        if (pendingMoves.isEmpty()) return;

        // A single move gains nothing from batching and goes straight to setBounds.
        if (NATIVE_BATCH != null && pendingMoves.size() > 1) {
            applyBatched();
        } else {
            applySequentially();
        }
        pendingMoves.clear();
    }

    private void applySequentially() {
        for (MoveRequest move : pendingMoves) {
            move.bounds.setBounds(move.x, move.y, move.width, move.height);
        }
    }

    private void applyBatched() {
        try {
            MemorySegment batch = NATIVE_BATCH.beginDeferWindowPos(pendingMoves.size());
            // A NULL handle means the batch could not be started, so the queue is applied directly
            // instead.
            if (batch.equals(MemorySegment.NULL)) {
                applySequentially();
                return;
            }

            Window lastWindow = null;
            for (MoveRequest move : pendingMoves) {
                lastWindow = move.bounds.getWindow();
                if (lastWindow == null) {
                    move.bounds.setBounds(move.x, move.y, move.width, move.height);
                    continue;
                }

                long hwndRaw = getWindowHandle(lastWindow);
                // Zero means no peer or no handle could be read; such a move is applied through
                // setBounds at once, ahead of the batched ones.
                if (hwndRaw == 0) {
                    move.bounds.setBounds(move.x, move.y, move.width, move.height);
                    continue;
                }

                // The native call gets the point returned by toScreenPoint, while width and height
                // pass through unchanged.
                Point screenPos = move.bounds.toScreenPoint(move.x, move.y);
                MemorySegment updated = NATIVE_BATCH.deferWindowPos(
                        batch, MemorySegment.ofAddress(hwndRaw), MemorySegment.NULL,
                        screenPos.x, screenPos.y, move.width, move.height, FLAG_DEFAULT_MOVE);
                if (updated.equals(MemorySegment.NULL)) {
                    // A failed deferral replays the whole queue with setBounds, including moves
                    // already added to the batch.
                    applySequentially();
                    return;
                }
                // Each deferral may return a different handle, and only the latest one is used for
                // the next call and for the end call.
                batch = updated;
            }
            NATIVE_BATCH.endDeferWindowPos(batch);

            // Revalidate every window that was moved
            for (MoveRequest move : pendingMoves) {
                lastWindow = move.bounds.getWindow();
                if (lastWindow != null) {
                    lastWindow.validate();
                }
            }
        } catch (Throwable ignored) {
            // Any exception from the native calls or the AWT lookups ends in the same full
            // sequential replay.
            applySequentially();
        }
    }

    private static long getWindowHandle(Window window) {
        try {
            // The handle is read from the window's AWT peer; a window without a peer yields 0.
            ComponentPeer peer = AWTAccessor.getComponentAccessor().getPeer(window);
            if (peer == null) return 0L;

            Class<?> peerClass = peer.getClass();
            Class<?>[] parameterTypes = new Class<?>[0];
            // The no-argument method name is resolved through ReflectionNames and invoked
            // reflectively; any lookup or invocation failure also yields 0.
            Method method = peerClass.getMethod(ReflectionNames.resolve("getHWnd", peerClass, parameterTypes), parameterTypes);
            return (Long) method.invoke(peer);
        } catch (Throwable ignored) {
        }
        return 0L;
    }
}
