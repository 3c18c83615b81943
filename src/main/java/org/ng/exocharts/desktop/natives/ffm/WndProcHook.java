package org.ng.exocharts.desktop.natives.ffm;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * One window-procedure subclass: an upcall stub put in place of a window's procedure, with the
 * original kept for everything the handler passes on.
 *
 * Each hook owns a shared arena holding its stub. The arena is closed only after the original
 * procedure is back and no call is inside the stub any more, so Windows never calls freed code.
 * The window's own WM_NCDESTROY uninstalls the hook.
 */
final class WndProcHook {

    /** Handles one message; {@link #callDefault} passes it to the original procedure. */
    interface Handler {
        long handle(WndProcHook hook, MemorySegment hwnd, int msg, long wParam, long lParam) throws Throwable;
    }

    private static final MethodHandle WND_PROC;

    static {
        try {
            WND_PROC = MethodHandles.lookup().findVirtual(WndProcHook.class, "wndProc",
                    MethodType.methodType(long.class, MemorySegment.class, int.class, long.class, long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Closes retired arenas once no call is running inside their stubs. */
    private static final ScheduledExecutorService RETIRER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "WndProcHook-retire");
        t.setDaemon(true);
        return t;
    });

    /**
     * Hooks that could not put the original procedure back, because another subclass sits on top of
     * them. Their stubs stay alive and only forward.
     */
    private static final List<WndProcHook> STRANDED = new CopyOnWriteArrayList<>();

    final MemorySegment hwnd;
    private final Handler handler;
    private final Map<Long, WeakReference<WndProcHook>> registry;
    private final Consumer<WndProcHook> onRemoved;
    private final Arena arena = Arena.ofShared();
    private final MemorySegment stub;
    private volatile MemorySegment defaultProc;
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile boolean installed;

    /**
     * Installs the hook. {@code registry} is the owner's table of installed hooks by window handle;
     * {@code onRemoved} runs once the hook is uninstalled, by the owner or by the window's
     * destruction.
     */
    WndProcHook(long hwnd, Handler handler, Map<Long, WeakReference<WndProcHook>> registry, Consumer<WndProcHook> onRemoved) {
        this.hwnd = Win32.hwnd(hwnd);
        this.handler = handler;
        this.registry = registry;
        this.onRemoved = onRemoved;
        try {
            stub = Win32.LINKER.upcallStub(WND_PROC.bindTo(this), Win32.WNDPROC, arena);
            long current = Win32.getWindowLongPtr(this.hwnd, Win32.GWLP_WNDPROC);
            if (current != 0) defaultProc = MemorySegment.ofAddress(current);
            long previous = Win32.setWindowLongPtr(this.hwnd, Win32.GWLP_WNDPROC, stub.address());
            if (previous == 0) {
                arena.close();
                throw new IllegalStateException("SetWindowLongPtrW failed for window 0x" + Long.toHexString(hwnd));
            }
            defaultProc = MemorySegment.ofAddress(previous);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            arena.close();
            throw new IllegalStateException("Failed to hook window 0x" + Long.toHexString(hwnd), e);
        }
        installed = true;
        registry.put(hwnd, new WeakReference<>(this));
    }

    boolean isInstalled() {
        return installed;
    }

    /** The upcall target. It never throws: an exception would take down the process. */
    private long wndProc(MemorySegment hwnd, int msg, long wParam, long lParam) {
        inFlight.incrementAndGet();
        try {
            if (msg == Win32.WM_NCDESTROY) {
                uninstall();
                return callDefault(hwnd, msg, wParam, lParam);
            }
            if (!installed) return callDefault(hwnd, msg, wParam, lParam);
            return handler.handle(this, hwnd, msg, wParam, lParam);
        } catch (Throwable t) {
            try {
                return callDefault(hwnd, msg, wParam, lParam);
            } catch (Throwable ignored) {
                return 0;
            }
        } finally {
            inFlight.decrementAndGet();
        }
    }

    long callDefault(MemorySegment hwnd, int msg, long wParam, long lParam) throws Throwable {
        return Win32.callWindowProc(defaultProc, hwnd, msg, wParam, lParam);
    }

    /**
     * Puts the original procedure back. Returns false if the hook was already gone. Safe to call
     * from any thread and more than once.
     */
    boolean uninstall() {
        synchronized (this) {
            if (!installed) return false;
            installed = false;
        }
        registry.remove(hwnd.address());
        boolean restored = false;
        try {
            // Only restored while the window still points at this stub; otherwise a later
            // subclass would lose its place.
            if (Win32.getWindowLongPtr(hwnd, Win32.GWLP_WNDPROC) == stub.address()) {
                Win32.setWindowLongPtr(hwnd, Win32.GWLP_WNDPROC, defaultProc.address());
                restored = true;
            }
        } catch (Throwable ignored) {
        }
        if (restored) {
            retire();
        } else {
            STRANDED.add(this);
        }
        onRemoved.accept(this);
        return true;
    }

    private void retire() {
        RETIRER.schedule(() -> {
            if (inFlight.get() > 0) retire();
            else arena.close();
        }, 1, TimeUnit.SECONDS);
    }

    /** Installed hooks in {@code registry} whose Java side was garbage collected. */
    static int countCollected(Map<Long, WeakReference<WndProcHook>> registry) {
        int n = 0;
        for (WeakReference<WndProcHook> ref : registry.values()) {
            if (ref.get() == null) n++;
        }
        return n;
    }
}
