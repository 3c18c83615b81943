/*
 * Detects stalls in timing, such as a system sleep, by sleeping for a fixed interval on a virtual
 * thread and checking how much nanoTime actually passed. start and stop share static state under a
 * synchronized guard, and a second start is ignored while running. On each detected gap, every
 * registered listener is run on its own virtual thread from an executor that lives between start
 * and stop.
 */
package org.ng.exocharts.desktop.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * PowerMonitor
 * <p>
 * Detects system wake-ups (OS Sleep) by monitoring drift in Virtual Thread scheduling.
 * Uses java.lang.Thread.ofVirtual() for lightweight monitoring.
 * </p>
 */
public class PowerMonitor {
    /**
     * Copy-on-write, so listeners can be added or removed while dispatch iterates.
     */
    private static final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);
    private static volatile Thread monitorThread;
    private static volatile ExecutorService listenerExecutor;

    private static PowerMonitorConfig currentConfig = PowerMonitorConfig.DEFAULT;

    public static void start() {
        start(PowerMonitorConfig.DEFAULT);
    }

    /**
     * Starts the power monitoring loop.
     */
    public static synchronized void start(PowerMonitorConfig config) {
        if (isRunning.get()) return;

        // Written before the loop thread starts, so the loop reads this config.
        PowerMonitor.currentConfig = config;
        isRunning.set(true);
        listenerExecutor = Executors.newVirtualThreadPerTaskExecutor();
        monitorThread = Thread.ofVirtual().name("PowerMonitor-Loop").start(PowerMonitor::monitorLoop);
    }

    /**
     * Stops the monitoring.
     */
    public static synchronized void stop() {
        if (!isRunning.get()) return;

        isRunning.set(false);
        if (monitorThread != null) {
            // Interrupting ends the sleep in monitorLoop, which then exits; shutdownNow below also
            // interrupts listener tasks still running.
            monitorThread.interrupt();
            monitorThread = null;
        }
        if (listenerExecutor != null) {
            listenerExecutor.shutdownNow();
            listenerExecutor = null;
        }
    }

    public static void addWakeListener(Runnable callback) {
        listeners.add(callback);
    }

    public static void removeWakeListener(Runnable callback) {
        listeners.remove(callback);
    }

    private static void monitorLoop() {
        long lastTime = System.nanoTime();
        long intervalNanos = currentConfig.checkInterval().toNanos();
        long thresholdNanos = currentConfig.wakeThreshold().toNanos();

        while (isRunning.get() && !Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(currentConfig.checkInterval().toMillis());
                long currentTime = System.nanoTime();
                long diff = currentTime - lastTime;

                // With DEFAULT (1 s interval, 2 s threshold), a wake is reported only when more
                // than 3 s pass between checks, e.g. a 40 s sleep gives one dispatch.
                if (diff > intervalNanos + thresholdNanos) {
                    dispatchListeners();
                }
                // Updated on every pass, so one long gap fires once rather than again on later
                // checks.
                lastTime = currentTime;
            } catch (InterruptedException e) {
                // Restores the interrupt flag before leaving the loop.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    private static void dispatchListeners() {
        ExecutorService executor = listenerExecutor;
        // Returns without dispatching once stop has cleared or shut down the executor.
        if (executor == null || executor.isShutdown()) return;
        for (Runnable l : listeners) {
            try {
                // Each listener runs as its own task, so a slow or throwing one does not hold up
                // the others or the monitor loop.
                executor.submit(() -> {
                    try {
                        l.run();
                    } catch (Throwable t) {
                        System.err.println("Error in PowerMonitor WakeListener: " + t.getMessage());
                    }
                });
            } catch (Exception e) {
                // executor may have been shut down concurrently; skip this listener
            }
        }
    }
}
