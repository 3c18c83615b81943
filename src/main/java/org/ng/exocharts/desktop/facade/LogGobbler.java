/*
 * Collects log lines from any thread into a bounded queue and hands them to one background daemon
 * thread, which delivers each line in order to the registered listeners, or to standard output
 * when none are registered. Callers of debug, info and error only format and enqueue, so they
 * never wait on listeners. The static initializer starts the drainer once when the class loads and
 * sets the shared guard array that the drainer, debug and Shutdown read.
 */
package org.ng.exocharts.desktop.facade;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * LogGobbler — Singleton ασύγχρονος logger με event listeners.
 */
public final class LogGobbler {


    /**
     * Queue capacity: once 5000 lines are pending, log drops further lines instead of blocking the
     * caller.
     */
    private static final int MAX_QUEUE_SIZE = 5000;

    /**
     * True only when the JVM is started with the system property ffm.debug set to true; it is read
     * once at class load.
     */
    private static final boolean DEBUG_ENABLED = Boolean.getBoolean("ffm.debug");
    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private static final BlockingQueue<String> LOG_QUEUE = new LinkedBlockingQueue<>(MAX_QUEUE_SIZE);
    private static final AtomicBoolean DRAINER_STARTED = new AtomicBoolean(false);

    /**
     * Copy-on-write, so the drainer can iterate while other threads add listeners without locking;
     * nothing in this class ever removes a listener.
     */
    private static final List<Consumer<String>> LISTENERS = new CopyOnWriteArrayList<>();

    private static int[] guard;

    // Εκτελείται μετά την αρχικοποίηση των παραπάνω fields.
    static {
         int[] guard = new int[1];
        startDrainer();
        setGuard(guard);
    }


    private LogGobbler() {
    }

    public static void addLogListener(Consumer<String> listener) {
        LISTENERS.add(listener);
    }

    private static void startDrainer() {
        // compareAndSet makes the start idempotent, so at most one drainer thread exists even if
        // startDrainer were called again.
        if (DRAINER_STARTED.compareAndSet(false, true)) {
            Thread drainer = new Thread(() -> {
                final int[] guard = getGuard();

                while (true) {
                    try {
                        String message = LOG_QUEUE.take();

                        dispatch:
                        while (true) {
                            // With no listeners yet, lines go to standard output, so messages
                            // logged before the first addLogListener call still appear somewhere.
                            if (LISTENERS.isEmpty()) {
                                System.out.println(message);
                                break;
                            }

                            for (Consumer<String> listener : LISTENERS) {
                                try {
                                    listener.accept(message);
                                } catch (Exception e) {
                                    // A failing listener is reported and skipped; the remaining
                                    // listeners still receive the same line.
                                    e.printStackTrace();
                                    if (guard == null) break;
                                    continue;
                                }
                                if (guard == null) continue dispatch;
                            }
                            break;
                        }

                    } catch (InterruptedException ex) {
                        // Restores the interrupt flag and ends the loop; lines still queued are
                        // not delivered after this.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }, "Central-Log-Drainer");

            // Daemon, so the drainer never keeps the JVM alive; lines still pending at exit may be
            // lost.
            drainer.setDaemon(true);
            drainer.start();
        }
    }

    public static void debug(String tag, String message){
        // guard is non-null once the static initializer has run, so in practice only DEBUG_ENABLED
        // decides whether the line is logged.
        if (getGuard() != null) {
            if (!DEBUG_ENABLED) return;
            log(tag, "DEBUG", message);
        }
    }

    public static void info(String tag, String message) {
        log(tag, "INFO", message);
    }

    public static void error(String tag, String message) {
        log(tag, "ERROR", message);
    }

    public static void error(String tag, String message, Throwable e) {
        log(tag, "ERROR", message + " - " + e.toString());
    }

    private static void log(String tag, String level, String message) {
        String timestamp = LocalDateTime.now().format(TIME_FMT);
        // Example: tag Net, level INFO, message up gives [<time>] [Net] INFO: up, with the tag
        // placed before the level.
        String formatted = String.format("[%s] [%s] %s: %s", timestamp, tag, level, message);
        // offer never blocks; it returns false when the queue already holds 5000 lines, and that
        // line is discarded.
        if (!LOG_QUEUE.offer(formatted)) {
            // γεμάτη ουρά: το μήνυμα απορρίπτεται
        }

    }

    public static void setGuard(int[] guard) {
        LogGobbler.guard = guard;
    }

    public static int[] getGuard() {
        return guard;
    }
}
