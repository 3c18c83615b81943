package org.ng.exocharts.desktop.natives;

import java.awt.Component;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A window procedure hooked into one native window: it moves, shows, hides and re-parents that
 * window and holds back its close until the owner is ready.
 *
 * Moves are queued with {@link #addMoveWindow} and applied together by {@link #RUN_AFTER_DRAW()},
 * once the Swing side has painted, so native windows follow the layout in one step.
 */
public abstract class ExoWindowProc {

    /** Windows with a move queued since the last RUN_AFTER_DRAW. */
    private static final Set<ExoWindowProc> PENDING_MOVES = ConcurrentHashMap.newKeySet();

    /** The last bounds asked for (x, y, width, height); only the latest one is applied. */
    private final AtomicReference<int[]> pendingBounds = new AtomicReference<>();

    /** Hooks the window procedure of the given native window. */
    public abstract void install(long hwnd);

    /** Restores the window's original procedure. */
    public abstract void unInstall();

    /** The hooked window's handle, 0 while nothing is installed. */
    public abstract long getHwnd();

    public abstract void setWindowVisibility(boolean visible);

    /** Attaches the window to the native window of {@code parent}, or detaches it to the desktop. */
    public abstract void setParent(boolean attach, Component parent);

    /** From now on a close request reaches the window instead of being held back. */
    public abstract void readyToClose();

    /** Moves and sizes the native window at once. */
    protected abstract void moveWindow(int x, int y, int width, int height);

    /** Queues a move; a later call before RUN_AFTER_DRAW replaces it. */
    public void addMoveWindow(int x, int y, int width, int height) {
        pendingBounds.set(new int[]{x, y, width, height});
        PENDING_MOVES.add(this);
    }

    /** Applies every queued move. */
    public static void RUN_AFTER_DRAW() {
        for (ExoWindowProc proc : PENDING_MOVES) {
            PENDING_MOVES.remove(proc);
            int[] b = proc.pendingBounds.getAndSet(null);
            if (b != null) proc.moveWindow(b[0], b[1], b[2], b[3]);
        }
    }
}
