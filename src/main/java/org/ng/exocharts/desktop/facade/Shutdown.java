/*
 * Funnels every way the process ends (the JVM shutdown hook, TERM and INT signals, window close
 * and explicit calls) into one execute method that runs at most once per JVM. init must be called
 * at startup: it registers the hook, installs the signal handlers through reflection, and starts a
 * daemon thread that reinstalls them every 2 seconds until shutdown begins. execute claims the
 * INITIATED flag and starts a 5-second halt timer. It then stops the network service, the sleep
 * detector and the database in that order, each wrapped so that a failure is logged and the next
 * step still runs.
 */
package org.ng.exocharts.desktop.facade;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.utils.sleepdetector.SleepDetector;

/**
 * ╔══════════════════════════════════════════════════════════════╗
 * ║              SHUTDOWN — Centralized Shutdown System          ║
 * ║──────────────────────────────────────────────────────────────║
 * ║                                                              ║
 * ║  ΟΛΕΣ οι πηγές τερματισμού εισρέουν ΕΔΩ:                   ║
 * ║     • Window close button                                    ║
 * ║     • SIGTERM (kill PID)                                     ║
 * ║     • SIGINT  (Ctrl+C)                                       ║
 * ║     • JVM shutdown (ShutdownHook)                            ║
 * ║                                                              ║
 * ║  Σειρά ενέργειας:                                            ║
 * ║     1. Netty shutdown                                        ║
 * ║     2. SleepDetector stop                                    ║
 * ║     3. Database                                              ║
 * ║     Halt(0) αν δεν ολοκληρωθεί σε 5s                         ║
 * ║──────────────────────────────────────────────────────────────║
 * ║  USAGE:                                                      ║
 * ║     Shutdown.init()             — arm στο startup           ║
 * ║     Shutdown.executeWindowClose() — από το WindowListener   ║
 * ║     Shutdown.execute()          — manual trigger             ║
 * ║     Shutdown.execute("reason")  — με λόγο                   ║
 * ╚══════════════════════════════════════════════════════════════╝
 */
public final class Shutdown {

    /**
     * Set by the first execute call and never reset; it serves both as the run-once lock and as
     * the value isShuttingDown reports.
     */
    private static final AtomicBoolean INITIATED = new AtomicBoolean(false);

    private Shutdown() {}

    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //  INIT — καλείται στο startup
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

     public static void init() {
            // 1. Κεντρικό ShutdownHook
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                int[] guard = LogGobbler.getGuard();
                // If a signal handler or window close has already run execute, this call returns
                // at once because INITIATED is set, and the hook only writes its final log lines.
                execute("SYSTEM_EXIT");
                if (guard != null) {
                    // The exit-caller trace is written only when AppLogger2.exitTraceEnabled is
                    // true; CrashGuardJVM is closed after its last log call.
                    if (AppLogger2.exitTraceEnabled) CrashGuardJVM.findAndLogExitCaller();
                    CrashGuardJVM.log("SHUTDOWN: JVM stopping.");
                    CrashGuardJVM.close();
                }
            }, "ExoShutdownHook"));

            // 2. Διαχείριση Signals (TERM & INT) μέσω Reflection
            installSignalHandlers();

            // 3. Guard thread: επανεγκαθιστά τους handlers κάθε 2s, έως 30 φορές
            Thread guardThread = new Thread(() -> {
                final int[] guard = LogGobbler.getGuard();
                // Up to 30 rounds of 2 seconds, so reinstalling stops at most about 60 seconds
                // after init.
                for (int attempt = 0; attempt < 30; attempt++) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the guard thread, since guard is non-null once
                        // LogGobbler has loaded.
                        if (guard != null) return;
                    }

                    // Once shutdown has begun the thread exits without reinstalling handlers.
                    if (INITIATED.get()) {
                        return;
                    }
                    installSignalHandlers();
                    if (guard == null) return;
                }
            }, "ExoSignalGuard");

            // Daemon, so the guard loop never delays JVM exit.
            guardThread.setDaemon(true);
            guardThread.start();

            CrashGuardJVM.log("SHUTDOWN SYSTEM ARMED (hook + signals + guard)");
    }

    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //  SIGNAL HANDLERS — TERM + INT
    //
    //  sun.misc.Signal είναι internal API.
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

    private static void installSignalHandlers() {
        installSignal("TERM");
        installSignal("INT");
    }

    /**
     * Εγκαθιστά signal handler μέσω reflection, χωρίς compile-time
     * dependency στο sun.misc.Signal.
     * Αν η εγκατάσταση αποτύχει, αποτυγχάνει σιωπηρά —
     * το ShutdownHook μένει ως net.
     */
    private static void installSignal(String name) {
        try {
            // Both classes are looked up by name, so this compiles without the internal API; if
            // they are absent or registration fails, the catch below leaves the shutdown hook as
            // the only path.
            Class<?> signalClass = Class.forName("sun.misc.Signal");
            Class<?> handlerClass = Class.forName("sun.misc.SignalHandler");

                Method handleMethod =
                        signalClass.getMethod("handle", signalClass, handlerClass);

                Constructor<?> signalConstructor =
                        signalClass.getConstructor(String.class);


            // Δυναμικό Proxy για την υλοποίηση του handler
                Object handler = Proxy.newProxyInstance(
                    handlerClass.getClassLoader(),
                    new Class<?>[]{ handlerClass },
                    (proxy, method, args) -> {
                        int[] guard = LogGobbler.getGuard();
                        // The proxy answers every method of the handler interface; only handle
                        // runs shutdown, and any other method returns null without action.
                        boolean isHandle = "handle".equals(method.getName());
                        if (guard == null) {
                            System.exit(isHandle ? 1 : 0);
                            return null;
                        }
                        if (!isHandle) {
                            return null;
                        }

                        // Example: a TERM signal calls execute with reason SIGTERM, then
                        // System.exit(0) starts the shutdown hook, whose own execute call returns
                        // at once because INITIATED is already set.
                        execute("SIG" + name);
                        System.exit(0);
                        return null;
                    }
            );


            Object signal = signalConstructor.newInstance(name);

            // Signal.handle is static, hence the null target; it registers the proxy for this
            // signal name.
            handleMethod.invoke(null, signal, handler);

        } catch (Throwable ignored) {
            // Το JVM συνεχίζει κανονικά αν τα σήματα μπλοκάρονται
        }
    }

    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //  EXPLICIT TRIGGERS
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

    public static void executeWindowClose() { execute("WINDOW_CLOSE");  }
    public static void execute()            { execute("EXPLICIT");      }

    public static void execute(String reason) {

        // ── Atomic: ΜΟΝΟ ένα thread εκτελεί
        if (!INITIATED.compareAndSet(false, true)) {
            return;  // άλλο thread ήδη κάνει shutdown
        }

        // Taken after the flag is won, so every elapsed time in the log covers only the shutdown
        // steps.
        final long started = System.currentTimeMillis();

        CrashGuardJVM.log("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        CrashGuardJVM.log("SHUTDOWN INITIATED");
        CrashGuardJVM.log("  Reason: " + reason);
        CrashGuardJVM.log("  Thread: " + Thread.currentThread().getName());
        CrashGuardJVM.log("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");


        // ── Halter — αν τίποτα δεν ολοκληρωθεί σε 5s → halt
        Thread haltTimer = new Thread(() -> {
            try {
                // Nothing in this class interrupts the timer, so once started it halts the process
                // with status 0 after 5 seconds unless the JVM has already exited; this holds even
                // for an explicit execute call that does not itself exit.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;  // interrupt → ακύρωση halt
            }
            CrashGuardJVM.log("HALT: Timeout after 5000ms — forcing halt");
            CrashGuardJVM.close();
            // halt does not run shutdown hooks, so the JVM ends immediately even if a step is
            // still blocked; CrashGuardJVM is closed just before it.
            Runtime.getRuntime().halt(0);
        }, "ExoHaltTimer");

        // Daemon, so the timer does not hold the JVM open when the steps finish early.
        haltTimer.setDaemon(true);
        haltTimer.start();

         // The steps run in the calling thread in fixed order; a step that blocks delays the
         // following ones until the 5-second halt.
         shutdownQuietly("NettyService", NettyService::shutdownSharedResources, started);


        shutdownQuietly("SleepDetector", SleepDetector::stop, started);
        shutdownQuietly("Database", Database::shutdown, started);


        CrashGuardJVM.log("SHUTDOWN COMPLETE in "
                + (System.currentTimeMillis() - started) + "ms");
        CrashGuardJVM.log("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
    }

    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //  QUERY
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

    public  static boolean isShuttingDown() { return INITIATED.get(); }

    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    //  HELPERS
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

    /**
     * Τρέχει task catching ΟΛΑ τα throwables.
     * Τίποτα δεν διαφεύγει εδώ — αυτό είναι το point.
     */
    private static void shutdownQuietly(String name, Runnable task, long started) {
        long t = System.currentTimeMillis();
        try {
            CrashGuardJVM.log("  Stopping " + name + "...");
            // Any Throwable, including Errors, is caught, so a failing step never stops execute
            // from reaching the next one.
            task.run();
            long elapsed = System.currentTimeMillis() - t;
            // Example: a step begun 300 ms after started that takes 120 ms logs stopped (120ms)
            // [+420ms].
            CrashGuardJVM.log("  " + name + " stopped (" + elapsed + "ms)" +
                    "  [+" + (System.currentTimeMillis() - started) + "ms]");
        } catch (Throwable ex) {
            long elapsed = System.currentTimeMillis() - t;
            // getMessage may return null, which string concatenation writes as the text null.
            CrashGuardJVM.log("  " + name + " FAILED (" + elapsed + "ms): " + ex.getMessage());
        }
    }
}
