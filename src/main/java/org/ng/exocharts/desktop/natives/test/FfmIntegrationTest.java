/*
 * Runs a console harness that drives the FFM window-border provider and the FFM window-procedure
 * hook against real Swing frames on a Windows desktop. It prints a check or cross for each case
 * and keeps a tally. main picks one suite from the first argument. Each windowed test builds and
 * uses its frames inside SwingUtilities.invokeAndWait, records progress in atomics, and then
 * judges the outcome back on the main thread. Only that main-thread part touches the shared pass
 * and fail counters. The process exits with status 1 when the platform is not Windows, no display
 * exists, the suite name is unknown, or any case failed.
 */
package org.ng.exocharts.desktop.natives.test;

import com.formdev.flatlaf.ui.FlatNativeWindowBorder;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.natives.ExoWindowProc;
import org.ng.exocharts.desktop.natives.ffm.ExoWindowsFFM;
import org.ng.exocharts.desktop.natives.ffm.ExoWndProcFFM;
import org.ng.exocharts.desktop.natives.ffm.FfmUtils;

/**
 * Integration tests for FFM implementations requiring a Windows desktop environment.
 *
 * <p>These tests verify the complete lifecycle of the actual FFM classes:
 * <ul>
 *   <li>Full install → operate → uninstall cycles on real windows</li>
 *   <li>Multi-window scenarios</li>
 *   <li>Stress testing with rapid operations</li>
 *   <li>GC safety with real native callbacks</li>
 * </ul>
 *
 * <h3>Usage</h3>
 * <pre>{@code
 * # Run all integration tests
 * java -cp ... org.ng.exocharts.desktop.natives.test.FfmIntegrationTest
 *
 * # Run specific test suites
 * java -cp ... org.ng.exocharts.desktop.natives.test.FfmIntegrationTest providers
 * java -cp ... org.ng.exocharts.desktop.natives.test.FfmIntegrationTest lifecycle
 * }</pre>
 */
public class FfmIntegrationTest {

    /**
     * Tallies of passed and failed cases. Every increment happens on the main thread after the
     * matching invokeAndWait call has returned, so these plain statics are written by one thread
     * only.
     */
    private static int passCount = 0;
    private static int failCount = 0;

    /**
     * Boolean.getBoolean reads the system property, so this is true only when the JVM runs with
     * -Dverbose=true (case ignored). It decides whether log prints messages that are not failures.
     */
    private static final boolean VERBOSE = Boolean.getBoolean("verbose");

    /**
     * Takes an optional suite name; with no arguments every suite runs. The name is lower-cased
     * first, so "GC" and "gc" both select the same case. The result is exit code 1 on any failure,
     * or a normal return when all recorded cases passed.
     */
    public static void main(String[] args) throws Exception {
        System.out.println("=".repeat(70));
        System.out.println("FFM Integration Tests (Refactored)");
        System.out.println("=".repeat(70));
        System.out.println();

        // Check environment
        boolean isWindows = System.getProperty("os.name").toLowerCase().contains("windows");
        boolean isHeadless = GraphicsEnvironment.isHeadless();

        // Both checks run before any frame is made, because a JFrame cannot be shown headless and
        // the code under test works on native window handles, as the FfmUtils.getHwnd call shows.
        if (!isWindows) {
            System.out.println("ERROR: These tests require Windows.");
            System.exit(1);
        }
        if (isHeadless) {
            System.out.println("ERROR: These tests require a display.");
            System.exit(1);
        }

        // Parse arguments
        String testSuite = args.length > 0 ? args[0].toLowerCase() : "all";

        // Run tests
        switch (testSuite) {
            // Each case label must match the lower-cased argument exactly. The lifecycle and
            // concurrent suites each run two test methods in a fixed order.
            case "providers" -> testProviderSingletons();
            case "lifecycle" -> {
                testExoWindowsFFMLifecycle();
                testExoWndProcFFMLifecycle();
            }
            case "gc" -> testGCSafety();
            case "colorization" -> testColorizationApi();
            case "concurrent" -> {
                testMultipleConcurrentWindows();
                testRapidInstallUninstall();
            }
            case "arena" -> testArenaLifecycle();
            // The full run also includes testChangeListeners, which has no suite name of its own.
            // The GC checks and the arena count check come after all windowed tests, by which
            // point those tests have uninstalled and disposed their frames.
            case "all" -> {
                // Run all integration tests
                testProviderSingletons();
                testExoWindowsFFMLifecycle();
                testExoWndProcFFMLifecycle();
                testColorizationApi();
                testChangeListeners();
                testMultipleConcurrentWindows();
                testRapidInstallUninstall();
                testGCSafety();
                testArenaLifecycle();
            }
            // Unknown names exit before any test runs, so the counters stay at zero and no results
            // line is printed.
            default -> {
                System.out.println("Unknown test: " + testSuite);
                System.out.println("Available: all, providers, lifecycle, gc, colorization, concurrent, arena");
                System.exit(1);
            }
        }

        System.out.println();
        System.out.println("=".repeat(70));
        System.out.printf("Results: %d passed, %d failed%n", passCount, failCount);
        System.out.println("=".repeat(70));

        // A clean run simply returns from main instead of calling System.exit.
        if (failCount > 0) {
            System.exit(1);
        }
    }

    // ==================== Test: Provider Singletons ====================

    private static void testProviderSingletons() {
        // Records two separate verdicts, so one failure does not hide the other.
        // ExoWindowsFFM.getInstance must return one shared, non-null object across calls.
        // ExoWndProcFFM.getInstance must return a distinct non-null object on each call.
        System.out.println("--- Provider Singleton Tests ---");

        // Test ExoWindowsFFM singleton
        var provider1 = ExoWindowsFFM.getInstance();
        var provider2 = ExoWindowsFFM.getInstance();
        if (provider1 != null && provider1 == provider2) {
            System.out.println("✓ ExoWindowsFFM singleton");
            passCount++;
        } else {
            System.out.println("✗ ExoWindowsFFM singleton failed");
            failCount++;
        }

        // Test ExoWndProcFFM factory creates new instances
        var fork1 = ExoWndProcFFM.getInstance(null);
        var fork2 = ExoWndProcFFM.getInstance(null);
        if (fork1 != null && fork2 != null && fork1 != fork2) {
            System.out.println("✓ ExoWndProcFFM factory (creates new instances)");
            passCount++;
        } else {
            System.out.println("✗ ExoWndProcFFM factory failed");
            failCount++;
        }

        System.out.println();
    }

    // ==================== Test: ExoWindowsFFM Lifecycle ====================

    private static void testExoWindowsFFMLifecycle() throws Exception {
        System.out.println("--- ExoWindowsFFM Lifecycle Test ---");

        // Takes one frame through its full lifecycle: show it, install custom decoration, pass
        // title-bar geometry, minimize and restore, and uninstall. hasCustomDecoration is checked
        // before install, after install and after uninstall.
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean passed = new AtomicBoolean(true);
        AtomicInteger step = new AtomicInteger(0);

        // invokeAndWait runs this body on the event dispatch thread and blocks the caller until it
        // ends, so the frame is created and used on that one thread. The sleeps inside pause that
        // thread itself between native calls.
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = null;
            try {
                frame = new JFrame("ExoWindowsFFM Test");
                frame.setSize(400, 300);
                frame.setLocation(100, 100);
                frame.setVisible(true);
                // step counts milestones reached. A full run reaches eight: shown, initially
                // undecorated, installed, confirmed, title bar set, minimized and restored,
                // uninstalled, confirmed gone.
                step.incrementAndGet();
                Thread.sleep(100);

                // Step 1: Verify no custom decoration initially
                if (provider.hasCustomDecoration(frame)) {
                    log("  ✗ hasCustomDecoration should be false initially");
                    passed.set(false);
                } else {
                    step.incrementAndGet();
                }

                // Step 2: Enable custom decoration
                provider.setHasCustomDecoration(frame, true);
                Thread.sleep(50);
                step.incrementAndGet();

                // Step 3: Verify it's enabled
                if (!provider.hasCustomDecoration(frame)) {
                    log("  ✗ hasCustomDecoration should be true after install");
                    passed.set(false);
                } else {
                    step.incrementAndGet();
                }

                // Step 4: Update title bar info
                provider.updateTitleBarInfo(frame, 32,
                    x -> true,
                    new Rectangle(4, 4, 24, 24),      // icon
                    new Rectangle(300, 0, 32, 32),    // minimize
                    new Rectangle(332, 0, 32, 32),    // maximize
                    new Rectangle(364, 0, 32, 32)     // close
                );
                // Reaching this increment only shows that updateTitleBarInfo returned. The
                // geometry passed to it is not read back: three 32-pixel buttons at x 300, 332 and
                // 364, the last one ending at 396 inside the 400-pixel frame.
                step.incrementAndGet();

                // Step 5: Show window operations
                provider.showWindow(frame, 6);  // SW_MINIMIZE
                // A short pause follows each showWindow call, so the minimize request and the
                // restore request do not arrive back to back.
                Thread.sleep(50);
                provider.showWindow(frame, 9);  // SW_RESTORE
                Thread.sleep(50);
                step.incrementAndGet();

                // Step 6: Disable custom decoration (uninstall)
                provider.setHasCustomDecoration(frame, false);
                Thread.sleep(50);
                step.incrementAndGet();

                // Step 7: Verify it's disabled
                if (provider.hasCustomDecoration(frame)) {
                    log("  ✗ hasCustomDecoration should be false after uninstall");
                    passed.set(false);
                } else {
                    step.incrementAndGet();
                }

            } catch (Exception ex) {
                log("  ✗ Exception: " + ex.getMessage());
                ex.printStackTrace();
                passed.set(false);
            } finally {
                // The finally block disposes the frame and releases the latch whether the steps
                // completed or threw. That keeps the window from outliving the test.
                if (frame != null) frame.dispose();
                latch.countDown();
            }
        });

        // invokeAndWait has already returned, so the latch is down by now and this wait ends at
        // once. The boolean it returns is not checked; the verdict rests on passed and step.
        latch.await(10, TimeUnit.SECONDS);

        // A failed check sets passed to false and also skips its increment. Reaching eight steps
        // with passed still true therefore means every check held.
        if (passed.get() && step.get() >= 8) {
            System.out.println("✓ ExoWindowsFFM lifecycle (" + step.get() + " steps)");
            passCount++;
        } else {
            System.out.println("✗ ExoWindowsFFM lifecycle failed (steps=" + step.get() + ")");
            failCount++;
        }

        System.out.println();
    }

    // ==================== Test: ExoWndProcFFM Lifecycle ====================

    private static void testExoWndProcFFMLifecycle() throws Exception {
        System.out.println("--- ExoWndProcFFM Lifecycle Test ---");

        // Hooks the frame's native handle with a new ExoWndProcFFM instance, drives it through
        // move, visibility, parenting, close preparation and uninstall, and counts the steps that
        // return normally.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean passed = new AtomicBoolean(true);
        AtomicInteger step = new AtomicInteger(0);

        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = null;
            try {
                frame = new JFrame("ExoWndProcFFM Test");
                frame.setSize(300, 200);
                frame.setLocation(200, 200);
                frame.setVisible(true);
                step.incrementAndGet();
                Thread.sleep(100);

                // Get window handle
                long hwnd = FfmUtils.getHwnd(frame);
                // A zero handle is treated as failure. The early return still runs the finally
                // block, so the frame is disposed and the latch released with step left at 1.
                if (hwnd == 0) {
                    log("  ✗ Failed to get HWND");
                    passed.set(false);
                    return;
                }
                step.incrementAndGet();

                // Create and install WndProc
                ExoWindowProc proc = ExoWndProcFFM.getInstance(null);
                proc.install(hwnd);
                Thread.sleep(50);
                step.incrementAndGet();

                // Verify HWND stored
                if (proc.getHwnd() == hwnd) {
                    step.incrementAndGet();
                }

                // Configure window
                proc.addMoveWindow(50, 50, 350, 250);
                // The static RUN_AFTER_DRAW call comes right after addMoveWindow and before the
                // pause. This step only confirms that neither call throws.
                ExoWindowProc.RUN_AFTER_DRAW();
                Thread.sleep(50);
                step.incrementAndGet();

                // Test visibility
                proc.setWindowVisibility(false);
                Thread.sleep(30);
                proc.setWindowVisibility(true);
                Thread.sleep(30);
                step.incrementAndGet();

                // Test parent
                proc.setParent(true, frame);
                // setParent receives true and the Swing frame itself. As with the other calls from
                // here to unInstall, only a normal return is recorded.
                step.incrementAndGet();

                // Test shutdown
                proc.readyToClose();
                step.incrementAndGet();

                // Uninstall
                proc.unInstall();
                Thread.sleep(50);
                step.incrementAndGet();

            } catch (Exception ex) {
                log("  ✗ Exception: " + ex.getMessage());
                ex.printStackTrace();
                passed.set(false);
            } finally {
                if (frame != null) frame.dispose();
                latch.countDown();
            }
        });

        latch.await(10, TimeUnit.SECONDS);

        // The nine steps are: shown, handle found, installed, handle stored, moved, hidden and
        // shown again, parented, readied to close, uninstalled.
        if (passed.get() && step.get() >= 9) {
            System.out.println("✓ ExoWndProcFFM lifecycle (" + step.get() + " steps)");
            passCount++;
        } else {
            System.out.println("✗ ExoWndProcFFM lifecycle failed (steps=" + step.get() + ")");
            failCount++;
        }

        System.out.println();
    }

    // ==================== Test: Colorization API ====================

    private static void testColorizationApi() throws Exception {
        System.out.println("--- Colorization API Tests ---");

        // Requires only that the three colorization getters return without throwing. Their values
        // are printed for inspection, not compared against anything.
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();

        try {
            // Get colorization info (should not throw)
            boolean affectsBorders = provider.isColorizationColorAffectsBorders();
            Color color = provider.getColorizationColor();
            int balance = provider.getColorizationColorBalance();

            System.out.println("  ColorAffectsBorders: " + affectsBorders);
            // Masking with 0xFFFFFF drops the alpha byte, so the colour prints as six hex digits.
            // For example, opaque red has getRGB 0xFFFF0000, which becomes 0xFF0000 and prints as
            // #FF0000.
            System.out.println("  ColorizationColor: " + (color != null ? String.format("#%06X", color.getRGB() & 0xFFFFFF) : "null"));
            System.out.println("  ColorBalance: " + balance);

            System.out.println("✓ Colorization API accessible");
            passCount++;
        } catch (Exception ex) {
            System.out.println("✗ Colorization API failed: " + ex.getMessage());
            failCount++;
        }

        System.out.println();
    }

    // ==================== Test: Change Listeners ====================

    private static void testChangeListeners() throws Exception {
        System.out.println("--- ChangeListener Tests ---");

        // Checks only that registering and removing a listener return normally. count is never
        // read, so whether the listener fires is not tested. Any exception leaves main rather than
        // being counted as a failure.
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();

        // Test add/remove doesn't throw
        AtomicInteger count = new AtomicInteger(0);
        javax.swing.event.ChangeListener listener = e -> count.incrementAndGet();

        provider.addChangeListener(listener);
        System.out.println("✓ addChangeListener doesn't throw");
        passCount++;

        provider.removeChangeListener(listener);
        System.out.println("✓ removeChangeListener doesn't throw");
        passCount++;

        // Test multiple add/remove
        for (int i = 0; i < 10; i++) {
            // Registering the same listener ten times and then removing it ten times exercises
            // duplicate entries. The check passes as long as no call throws.
            provider.addChangeListener(listener);
        }
        for (int i = 0; i < 10; i++) {
            provider.removeChangeListener(listener);
        }
        System.out.println("✓ Multiple add/remove listeners");
        passCount++;

        System.out.println();
    }

    // ==================== Test: Multiple Concurrent Windows ====================

    private static void testMultipleConcurrentWindows() throws Exception {
        System.out.println("--- Multiple Concurrent Windows Test ---");

        // Keeps ten decorated frames open at once. They are created, checked and uninstalled one
        // after another on the event dispatch thread, not from separate threads.
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        final int numWindows = 10;
        final CountDownLatch allCapturesDone = new CountDownLatch(1);

        AtomicInteger captures = new AtomicInteger(0);
        AtomicInteger errors = new AtomicInteger(0);

        SwingUtilities.invokeAndWait(() -> {
            List<JFrame> frames = new ArrayList<>();

            try {
                // Create all windows
                for (int i = 0; i < numWindows; i++) {
                    JFrame frame = new JFrame("Concurrent " + i);
                    frame.setSize(200, 150);
                    // Lays the frames out on a grid of five columns 210 pixels apart, with rows
                    // 170 pixels apart. Frame 7 lands at x = 50 + 2*210 = 470 and y = 50 + 1*170 =
                    // 220, so the ten 200x150 frames fill two rows without overlapping.
                    frame.setLocation(50 + (i % 5) * 210, 50 + (i / 5) * 170);
                    frame.setVisible(true);
                    frames.add(frame);

                    Thread.sleep(30);

                    // Install custom decoration
                    try {
                        // Each install has its own try block. A failing window adds to errors and
                        // leaves captures short of ten, while the loop goes on with the remaining
                        // frames.
                        provider.setHasCustomDecoration(frame, true);
                        captures.incrementAndGet();
                    } catch (Exception ex) {
                        errors.incrementAndGet();
                    }
                }

                Thread.sleep(200);

                // Verify all are captured
                for (int i = 0; i < frames.size(); i++) {
                    JFrame frame = frames.get(i);
                    // A window found undecorated counts as an error even when its install call
                    // returned normally.
                    if (!provider.hasCustomDecoration(frame)) {
                        log("  ✗ Window " + i + " not decorated");
                        errors.incrementAndGet();
                    }
                }

                // Uninstall all
                for (JFrame frame : frames) {
                    provider.setHasCustomDecoration(frame, false);
                }

            } catch (Exception ex) {
                // An exception outside the per-window try, such as one from a sleep or from the
                // verify loop, adds a single error and skips the uninstall loop. The finally block
                // still disposes every frame created so far.
                errors.incrementAndGet();
            } finally {
                for (JFrame frame : frames) {
                    frame.dispose();
                }
                allCapturesDone.countDown();
            }
        });

        allCapturesDone.await(30, TimeUnit.SECONDS);

        // Both conditions must hold: exactly ten installs returned normally, and install,
        // verification and the surrounding block reported no error.
        if (errors.get() == 0 && captures.get() == numWindows) {
            System.out.println("✓ Multiple concurrent windows (" + numWindows + " windows)");
            passCount++;
        } else {
            System.out.println("✗ Multiple concurrent windows failed (success=" + captures.get() + ", errors=" + errors.get() + ")");
            failCount++;
        }

        System.out.println();
    }

    // ==================== Test: Rapid Install/Uninstall ====================

    private static void testRapidInstallUninstall() throws Exception {
        System.out.println("--- Rapid Install/Uninstall Test ---");

        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        // Thirty frames are shown, decorated, undecorated and disposed in turn, with only 10 ms
        // after showing and 15 ms between install and uninstall.
        final int iterations = 30;
        final CountDownLatch done = new CountDownLatch(1);

        AtomicInteger completed = new AtomicInteger(0);
        AtomicInteger errors = new AtomicInteger(0);

        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < iterations; i++) {
                JFrame frame = null;
                try {
                    frame = new JFrame("Rapid " + i);
                    frame.setSize(200, 150);
                    // Cascades the frames in rows of six, 35 pixels apart in both directions.
                    // Frame 13 sits at x = 100 + 1*35 = 135 and y = 100 + 2*35 = 170.
                    frame.setLocation(100 + (i % 6) * 35, 100 + (i / 6) * 35);
                    frame.setVisible(true);

                    Thread.sleep(10);

                    // Rapid install/uninstall cycle
                    provider.setHasCustomDecoration(frame, true);
                    Thread.sleep(15);
                    provider.setHasCustomDecoration(frame, false);

                    completed.incrementAndGet();

                } catch (Exception ex) {
                    // A failure is counted per iteration and the loop continues, so completed plus
                    // errors can reach thirty.
                    errors.incrementAndGet();
                } finally {
                    // Disposing in finally on every iteration means at most one of these frames is
                    // open at any time.
                    if (frame != null) frame.dispose();
                }
            }
            done.countDown();
        });

        done.await(60, TimeUnit.SECONDS);

        // Passing requires all thirty cycles to complete with no errors.
        if (errors.get() == 0 && completed.get() == iterations) {
            System.out.println("✓ Rapid install/uninstall (" + iterations + " iterations)");
            passCount++;
        } else {
            System.out.println("✗ Rapid install/uninstall failed (completed=" + completed.get() + ", errors=" + errors.get() + ")");
            failCount++;
        }

        System.out.println();
    }

    // ==================== Test: GC Safety ====================

    private static void testGCSafety() throws Exception {
        // Runs three sub-checks, each recording its own verdict, so this suite adds three results
        // to the counters.
        System.out.println("--- GC Safety Tests ---");

        // Test 1: GC while installed
        testGCWhileInstalled();

        // Test 2: GC after uninstall
        testGCAfterUninstall();

        // Test 3: Check for GC'd callbacks
        testGCCheckForLeaks();

        System.out.println();
    }

    /**
     * Forces five collections, 50 ms apart, while one frame has custom decoration installed. It
     * then calls updateTitleBarInfo and showWindow before uninstalling. Passing requires no
     * exception, plus a zero from ExoWindowsFFM.checkForGCdCallbacks read afterwards on the main
     * thread.
     */
    private static void testGCWhileInstalled() throws Exception {
        System.out.println("  Testing GC while WndProc installed...");

        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        AtomicBoolean crashed = new AtomicBoolean(false);
        CountDownLatch latch = new CountDownLatch(1);

        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = null;
            try {
                frame = new JFrame("GC Test");
                frame.setSize(300, 200);
                frame.setVisible(true);
                Thread.sleep(100);

                // Install custom decoration
                provider.setHasCustomDecoration(frame, true);
                Thread.sleep(50);

                // Force GC multiple times while installed
                for (int i = 0; i < 5; i++) {
                    System.gc();
                    Thread.sleep(50);
                }

                // Exercise the system
                provider.updateTitleBarInfo(frame, 30, x -> true, null, null, null, null);
                provider.showWindow(frame, 9);

                // Uninstall
                provider.setHasCustomDecoration(frame, false);

            } catch (Exception ex) {
                crashed.set(true);
                ex.printStackTrace();
            } finally {
                if (frame != null) frame.dispose();
                latch.countDown();
            }
        });

        latch.await(10, TimeUnit.SECONDS);

        // The callback count is read after the frame has been uninstalled and disposed, so it
        // covers the whole install period.
        int gcCount = ExoWindowsFFM.checkForGCdCallbacks();
        if (!crashed.get() && gcCount == 0) {
            System.out.println("  ✓ GC while installed: No crashes, no GC'd callbacks");
            passCount++;
        } else {
            System.out.println("  ✗ GC while installed: crashed=" + crashed.get() + ", gcCount=" + gcCount);
            failCount++;
        }
    }

    /**
     * Runs ten install-and-uninstall cycles, each on a new frame that is disposed right away, then
     * forces ten collections 100 ms apart. Only an exception counts as a failure here; no callback
     * count is read.
     */
    private static void testGCAfterUninstall() throws Exception {
        System.out.println("  Testing GC after uninstall...");

        AtomicBoolean crashed = new AtomicBoolean(false);
        CountDownLatch latch = new CountDownLatch(1);

        SwingUtilities.invokeAndWait(() -> {
            try {
                for (int i = 0; i < 10; i++) {
                    // The provider is fetched again on each pass. testProviderSingletons checks
                    // that these calls return one shared object.
                    FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
                    JFrame frame = new JFrame("GC After " + i);
                    frame.setSize(200, 150);
                    frame.setVisible(true);
                    Thread.sleep(50);

                    provider.setHasCustomDecoration(frame, true);
                    Thread.sleep(50);
                    provider.setHasCustomDecoration(frame, false);

                    frame.dispose();
                }

                // Force GC after all windows disposed
                for (int i = 0; i < 10; i++) {
                    System.gc();
                    Thread.sleep(100);
                }

            } catch (Exception ex) {
                crashed.set(true);
                ex.printStackTrace();
            } finally {
                latch.countDown();
            }
        });

        // The verdict depends only on crashed, which an exception inside the body sets.
        latch.await(30, TimeUnit.SECONDS);

        if (!crashed.get()) {
            System.out.println("  ✓ GC after uninstall: No crashes");
            passCount++;
        } else {
            System.out.println("  ✗ GC after uninstall: Crashed");
            failCount++;
        }
    }

    /**
     * Runs on the calling thread without creating any frame. After one forced collection and a 100
     * ms pause, the checkForGCdCallbacks counts from both ExoWindowsFFM and ExoWndProcFFM must be
     * zero.
     */
    private static void testGCCheckForLeaks() throws Exception {
        System.out.println("  Testing checkForGCdCallbacks...");

        System.gc();
        Thread.sleep(100);

        int exoGcCount = ExoWindowsFFM.checkForGCdCallbacks();
        int procGcCount = ExoWndProcFFM.checkForGCdCallbacks();

        if (exoGcCount == 0 && procGcCount == 0) {
            System.out.println("  ✓ No GC'd callbacks detected");
            passCount++;
        } else {
            System.out.printf("  ✗ GC'd callbacks: exo=%d, proc=%d%n", exoGcCount, procGcCount);
            failCount++;
        }
    }

    // ==================== Test: Arena Lifecycle ====================

    private static void testArenaLifecycle() throws Exception {
        System.out.println("--- Arena Lifecycle Tests (P0 Fix) ---");

        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        // The baseline is read on the main thread before any frame in this test exists. Installs
        // left over from earlier tests therefore shift the expected values instead of failing the
        // comparison.
        int initialInstalledCount = ExoWindowsFFM.getInstalledCount();

        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean passed = new AtomicBoolean(true);

        SwingUtilities.invokeAndWait(() -> {
            try {
                // Create several windows
                List<JFrame> frames = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    JFrame frame = new JFrame("Arena Test " + i);
                    frame.setSize(200, 150);
                    frame.setVisible(true);
                    Thread.sleep(50);
                    provider.setHasCustomDecoration(frame, true);
                    frames.add(frame);
                }

                Thread.sleep(100);

                // Verify installed count increased
                int midCount = ExoWindowsFFM.getInstalledCount();
                // After five installs the count must have risen by exactly five, for example from
                // 0 to 5.
                if (midCount != initialInstalledCount + 5) {
                    System.out.println("  ✗ Installed count wrong: expected " + (initialInstalledCount + 5) + ", got " + midCount);
                    passed.set(false);
                }

                // Uninstall all
                for (JFrame frame : frames) {
                    // Each frame is uninstalled before it is disposed.
                    provider.setHasCustomDecoration(frame, false);
                    frame.dispose();
                }

                Thread.sleep(200);

                // Verify installed count returned to initial
                int finalCount = ExoWindowsFFM.getInstalledCount();
                // After all five are undone, the count must be back at the baseline, for example
                // from 5 back to 0.
                if (finalCount != initialInstalledCount) {
                    System.out.println("  ✗ Final installed count wrong: expected " + initialInstalledCount + ", got " + finalCount);
                    passed.set(false);
                }

            } catch (Exception ex) {
                // An exception at any point fails the test and skips any comparison not yet made.
                passed.set(false);
                ex.printStackTrace();
            } finally {
                done.countDown();
            }
        });

        done.await(30, TimeUnit.SECONDS);

        if (passed.get()) {
            System.out.println("✓ Arena lifecycle: installed count correctly tracks windows");
            passCount++;
        } else {
            System.out.println("✗ Arena lifecycle test failed");
            failCount++;
        }

        System.out.println();
    }

    // ==================== Helpers ====================

    private static void log(String message) {
        // Every current caller passes a message starting with "  ✗", so those messages always
        // print. Other messages print only when verbose is on.
        if (VERBOSE || message.startsWith("  ✗")) {
            System.out.println(message);
        }
    }
}
