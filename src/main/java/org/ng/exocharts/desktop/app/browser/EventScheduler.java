/*
 * Runs submitted tasks one at a time on the Swing event dispatch thread, keeping at least a set
 * gap between them. Tasks go into a visible lane or an idle lane. A repeating Swing timer takes
 * one task per tick, visible first, and takes idle tasks only after input has been quiet for a
 * while. The quiet time comes from SchedulingEventQueue, which install pushes onto the AWT queue.
 */
package org.ng.exocharts.desktop.app.browser;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Планировщик задач на EDT с двумя очередями (visible и idle) и минимальным
 * интервалом между задачами. Регистрирует {@link SchedulingEventQueue},
 * отмечающий время последнего пользовательского ввода.
 */
public final class EventScheduler {

    public static final EventScheduler INSTANCE = new EventScheduler();

    /**
     * Gap and quiet times come from system properties and default to 120 ms and 200 ms.
     */
    private static final int gapMillis = Integer.getInteger("exo.scheduler.gap", 120);
    private static final int idleQuietMillis = Integer.getInteger("exo.scheduler.idle.quiet", 200);
    private static final boolean logEnabled = Boolean.getBoolean("exo.scheduler.log");

    private final Deque<Runnable> visibleQueue = new ArrayDeque<>();
    private final Deque<Runnable> idleQueue = new ArrayDeque<>();
    private final Timer timer;

    private long lastTaskEndMillis = 0L;

    /** Время последнего user-input event. */
    volatile long lastInputMillis = 0L;

    /**
     * Keeps install from pushing a second SchedulingEventQueue; it is reset when the push fails,
     * so a later call can retry.
     */
    private final AtomicBoolean installed = new AtomicBoolean(false);

    private EventScheduler() {
        // Each tick runs at most one task, so the repeat delay of gapMillis sets the spacing
        // between queued tasks; coalescing merges ticks that pile up while the thread is busy.
        this.timer = new Timer(gapMillis, e -> drain());
        this.timer.setRepeats(true);
        this.timer.setCoalesce(true);
    }

    /** Регистрирует {@link SchedulingEventQueue} в Toolkit. Идемпотентно. */

    public void install() {
        boolean headless = ExoBrowserLoader.isHeadless();
        // In headless mode the flag is neither checked nor set, so each call schedules another
        // push.
        if (!headless && !installed.compareAndSet(false, true)) {
            return;
        }

        Runnable installTask = () -> {
            try {
                EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
                eq.push(new SchedulingEventQueue(this));

                AppLogger2.log.info( "[NBCS] install ok gap=" + gapMillis + " idleQuiet=" + idleQuietMillis + " log="
                        + logEnabled);
            } catch (Exception e) {
                AppLogger2.log.error(e);
                installed.set(false);
            }
        };

        if (!headless) {
            if (SwingUtilities.isEventDispatchThread()) {
                installTask.run();
            } else {
                SwingUtilities.invokeLater(installTask);
            }
            return;
        }

        SwingUtilities.invokeLater(installTask);
    }

    public void submitVisible(Runnable task) {
        enqueue(this.visibleQueue, task);
    }

    public void submitIdle(Runnable task) {
        enqueue(this.idleQueue, task);
    }

    public int visibleQueueSize() {
        return this.visibleQueue.size();
    }

    public int idleQueueSize() {
        return this.idleQueue.size();
    }

    public long idleMillis() {
        return System.currentTimeMillis() - lastInputMillis;
    }

    public boolean isInstalled() {
        return this.installed.get();
    }

    private void enqueue(Deque<Runnable> lane, Runnable task) {
        boolean interactive = ExoBrowserLoader.isInteractive();
        boolean b = this.installed.get();
        if (interactive) {
            if (!b) {
                install();
            }
        }
        // The lanes are only touched on the dispatch thread, so a call from another thread
        // re-enters there.
        b = SwingUtilities.isEventDispatchThread();

        if (!b) {
            SwingUtilities.invokeLater(() -> enqueue(lane, task));
            return;
        }

        long now = System.currentTimeMillis();
        boolean visibleEmpty = visibleQueue.isEmpty();
        boolean startTimer = !visibleEmpty;
        if (interactive) {
            // очереди пусты и интервал после прошлой задачи выдержан: выполняем сразу
            if (visibleEmpty && idleQueue.isEmpty() && !timer.isRunning()
                    && now - lastTaskEndMillis >= gapMillis) {
                runTask(task);
                return;
            }

            // Otherwise the task waits behind earlier ones, which keeps submission order within
            // each lane.
            lane.addLast(task);
            if (logEnabled) {
                AppLogger2.log.info("[NBCS] submit lane=" + (lane == visibleQueue ? "V" : "I") + " v="
                        + visibleQueue.size() + " i=" + idleQueue.size());
            }
            startTimer = !timer.isRunning();
        } else {
            lane.addLast(task);
            startTimer = !timer.isRunning();
        }

        if (startTimer) {
            // The first tick waits for whatever is left of the gap: with a 120 ms gap and the last
            // task ended 50 ms ago it fires after 70 ms; after 300 ms the result is negative and
            // is clamped to 0.
            long gap = ((long) gapMillis - (now - lastTaskEndMillis));
            gap = Math.max(0L, gap);
            timer.setInitialDelay((int) gap);
            timer.start();
        }
    }

    private void drain() {
        boolean headless = ExoBrowserLoader.isHeadless();
        Runnable next = visibleQueue.pollFirst();

        // An idle task runs only when no visible task is waiting and input has been quiet long
        // enough; with the last input 150 ms ago and the default 200 ms, it stays queued.
        if (next == null && System.currentTimeMillis() - this.lastInputMillis >= idleQuietMillis) {
            next = idleQueue.pollFirst();
        }

        if (next != null) {
            runTask(next);
            return;
        }

        // While tasks remain, such as idle ones waiting for quiet, the timer keeps ticking so they
        // are tried again each gap; it stops only when both lanes are empty.
        if (!visibleQueue.isEmpty()) {
            return;
        }

        if (!idleQueue.isEmpty()) {
            return;
        }

        timer.stop();
    }

    private void runTask(Runnable task) {
        boolean h = ExoBrowserLoader.isHeadless();
        long t0 = System.currentTimeMillis();
        // Any Throwable is logged and swallowed, so one failing task does not stop later ones.
        try {
            task.run();
        } catch (Throwable t) {
            AppLogger2.log.error(t);
        } finally {
            // The end time is recorded even on failure, so the next gap counts from when this task
            // finished.
            this.lastTaskEndMillis = System.currentTimeMillis();

            if (!h) {
                if (logEnabled) {
                    long dur = lastTaskEndMillis - t0;
                    AppLogger2.log.info("[NBCS] run dur=" + dur + " v=" + visibleQueue.size() + " i=" + idleQueue.size());

                }
            }

        }
    }
}
