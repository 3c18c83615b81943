/*
 * Drives a Windows-only stress harness for the FFM-backed FlatLaf window border provider. main
 * checks the platform and display, picks a test from its first argument and a count from its
 * second, and runs that test. Each test builds and disposes JFrames on the Swing event thread
 * through SwingUtilities.invokeAndWait, turning custom decoration on and off through the provider
 * from ExoWindowsFFM.getInstance(). Static atomic counters tally creations, disposals, installs,
 * uninstalls and errors, and a daemon reporter thread prints them every three seconds during the
 * stress, gc, soak and mixed tests. Results print after each test, and a final report reads the
 * installed and callback counts from both FFM classes and exits with status 1 when any error was
 * counted.
 */
package org.ng.exocharts.desktop.natives.test;

import com.formdev.flatlaf.ui.FlatNativeWindowBorder;

import java.awt.GraphicsEnvironment;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.natives.ffm.ExoWindowsFFM;
import org.ng.exocharts.desktop.natives.ffm.ExoWndProcFFM;

/**
 * Stress test for the FFM implementation of window management.
 * 
 * Usage:
 *   java FfmStressTest stress [windowCount]     - Rapid create/destroy cycle test
 *   java FfmStressTest gc [windowCount]         - Aggressive GC during operations
 *   java FfmStressTest soak [hours]             - Long-running soak test
 *   java FfmStressTest mixed [operations]       - Mixed random operations
 *   java FfmStressTest memory [cycles]          - Memory leak detection test
 *   java FfmStressTest arena [cycles]           - Arena lifecycle stress test
 *   java FfmStressTest all                      - Run stress, gc, mixed, memory and arena tests in sequence
 * 
 * Default values:
 *   stress: 200 windows
 *   gc: 100 windows with frequent GC
 *   soak: 1 hour
 *   mixed: 150 operations
 *   memory: 100 cycles
 *   arena: 50 cycles
 */
public class FfmStressTest {

    /**
     * Supplies the heap figures for getCurrentMemoryMB and printProgress; only heap usage is
     * sampled, so non-heap and native memory are not part of any figure printed here.
     */
    private static final MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
    /**
     * Unseeded, so window sizes, positions, delays and the mixed test's sequence of operations
     * differ on every run, and a failing run cannot be replayed from its output.
     */
    private static final Random random = new Random();
    /**
     * Formats the wall-clock stamp on each progress line; it is called from the reporter threads
     * and from the main thread.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    // Test statistics
    private static final AtomicLong windowsCreated = new AtomicLong(0);
    /**
     * All counters are static and never reset, so in 'all' mode each test's results show totals
     * accumulated since the first test started.
     */
    private static final AtomicLong windowsDestroyed = new AtomicLong(0);
    /**
     * These count calls made by this class, each incremented only after setHasCustomDecoration
     * returns; a call that throws leaves its counter unchanged.
     */
    private static final AtomicLong wndProcsInstalled = new AtomicLong(0);
    private static final AtomicLong wndProcsUninstalled = new AtomicLong(0);
    /**
     * Decides pass or fail in printTestResult and printFinalReport; per-window exceptions,
     * loop-ending exceptions, excess memory growth and install-count mismatches each add to it.
     */
    private static final AtomicInteger errors = new AtomicInteger(0);
    /**
     * Set once in main before any test runs, so every per-test duration and rate is measured from
     * the start of the whole run, not from the start of that test.
     */
    private static long startTimeMs;
    /**
     * Written only by updatePeakMemory inside the event-thread loops and read by the reporter
     * threads; it holds the highest whole-megabyte heap sample seen, not a true peak between
     * samples.
     */
    private static long peakMemoryMB = 0;
    
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            printUsage();
            return;
        }
        
        // Validate platform
        String os = System.getProperty("os.name").toLowerCase();
        // Any OS name that does not contain "windows" after lower-casing ends the run with status
        // 1 before any test starts.
        boolean isWindows = os.contains("windows");
        if (!isWindows) {
            System.out.println("ERROR: These tests require Windows.");
            System.exit(1);
        }
        
        // In headless mode the JFrame constructors throw HeadlessException, so the run is stopped
        // up front instead.
        boolean isHeadless = GraphicsEnvironment.isHeadless();
        if (isHeadless) {
            System.out.println("ERROR: These tests require a display.");
            System.exit(1);
        }
        
        // Test names match case-insensitively, so STRESS and stress pick the same test.
        String testType = args[0].toLowerCase();
        // A missing count falls back to getDefaultParam, and a non-numeric count makes
        // Integer.parseInt throw NumberFormatException out of main. An unknown test name still
        // gets the default of 100 here and is rejected by the switch below.
        int param = args.length > 1 ? Integer.parseInt(args[1]) : getDefaultParam(testType);
        
        startTimeMs = System.currentTimeMillis();
        
        System.out.println("=".repeat(70));
        System.out.println("FFM Stress Test (Refactored): " + testType + " (param=" + param + ")");
        System.out.println("=".repeat(70));
        System.out.println();
        printSystemInfo();
        System.out.println();
        
        switch (testType) {
            case "stress":
                runStressTest(param);
                break;
                
            case "gc":
                runGCStressTest(param);
                break;
                
            case "soak":
                runSoakTest(param);
                break;
                
            case "mixed":
                runMixedTest(param);
                break;
                
            case "memory":
                runMemoryLeakTest(param);
                break;
                
            case "arena":
                runArenaStressTest(param);
                break;
                
            // 'all' ignores the supplied count and uses its own smaller fixed values, running the
            // five tests one after another on the shared counters.
            case "all":
                runStressTest(100);
                runGCStressTest(50);
                runMixedTest(100);
                runMemoryLeakTest(50);
                runArenaStressTest(30);
                System.out.println("\n⚠ Soak test skipped in 'all' mode. Run separately with: soak <hours>");
                break;
                
            // Exits before printFinalReport, so nothing about the FFM classes is printed for an
            // unknown name.
            default:
                System.out.println("Unknown test: " + testType);
                printUsage();
                System.exit(1);
        }
        
        // Final report
        printFinalReport();
    }
    
    private static void printUsage() {
        System.out.println("Usage: FfmStressTest <test> [param]");
        System.out.println();
        System.out.println("Tests:");
        System.out.println("  stress <n>  - Rapid create/destroy n windows");
        System.out.println("  gc <n>      - Create n windows with aggressive GC");
        System.out.println("  soak <h>    - Run for h hours continuously");
        System.out.println("  mixed <n>   - n mixed operations with all providers");
        System.out.println("  memory <n>  - Memory leak test with n cycles");
        System.out.println("  arena <n>   - Arena lifecycle stress test with n cycles");
        System.out.println("  all         - Run stress, gc, mixed, memory, arena tests");
    }
    
    /**
     * Returns the count used when no second argument is given; for soak it is hours, for the
     * others a number of windows, operations or cycles. Example: 'gc' alone runs 100 windows.
     */
    private static int getDefaultParam(String testType) {
        switch (testType) {
            case "stress": return 200;
            case "gc": return 100;
            case "soak": return 1;  // 1 hour
            case "mixed": return 150;
            case "memory": return 100;
            case "arena": return 50;
            default: return 100;
        }
    }
    
    /**
     * Printed once per run; the initial heap figure is a single sample taken before any test has
     * built frames.
     */
    private static void printSystemInfo() {
        System.out.println("System Information:");
        System.out.println("  OS: " + System.getProperty("os.name") + " " + System.getProperty("os.version"));
        System.out.println("  Java: " + System.getProperty("java.version"));
        System.out.println("  Available processors: " + Runtime.getRuntime().availableProcessors());
        System.out.printf("  Max memory: %d MB%n", Runtime.getRuntime().maxMemory() / (1024 * 1024));
        System.out.printf("  Initial heap: %d MB%n", getCurrentMemoryMB());
    }
    
    /**
     * Integer division truncates to whole megabytes, so 52,428,800 used bytes gives 50 and
     * anything below 1,048,576 gives 0.
     */
    private static long getCurrentMemoryMB() {
        return memoryBean.getHeapMemoryUsage().getUsed() / (1024 * 1024);
    }
    
    /**
     * Compares and stores without synchronization; it is only called from inside the invokeAndWait
     * loops, so a single thread writes the value.
     */
    private static void updatePeakMemory() {
        long current = getCurrentMemoryMB();
        if (current > peakMemoryMB) {
            peakMemoryMB = current;
        }
    }
    
    // =========================================================================
    // Stress Test - Rapid create/destroy with timing variations
    // =========================================================================
    
    private static void runStressTest(int windowCount) throws Exception {
        System.out.println("--- Stress Test: " + windowCount + " rapid create/destroy cycles ---");
        System.out.println();
        
        // The provider is fetched once per test; each window below turns custom decoration on and
        // then off again through it before being disposed.
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        AtomicBoolean running = new AtomicBoolean(true);
        // Counted down in the loop's finally block, so it reaches zero whether the loop finishes
        // or throws.
        CountDownLatch latch = new CountDownLatch(1);
        
        // Progress reporter
        startProgressReporter(running);
        
        // invokeAndWait blocks main until the whole loop has run on the event thread, so the
        // sleeps inside the loop hold the event thread for the entire test.
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (int i = 0; i < windowCount; i++) {
                    JFrame frame = new JFrame("Stress " + i);
                    try {
                        // Sizes fall in 200–399 by 150–249 pixels and positions in 0–499 by 0–299,
                        // so each window's size and place vary between cycles.
                        frame.setSize(200 + random.nextInt(200), 150 + random.nextInt(100));
                        frame.setLocation(random.nextInt(500), random.nextInt(300));
                        frame.setVisible(true);
                        windowsCreated.incrementAndGet();
                        
                        // Random delay
                        int delay = 5 + random.nextInt(15);
                        // Waits 5 to 19 ms between showing the frame and installing, then 10 to 29
                        // ms before uninstalling, so the gap between the window appearing and each
                        // provider call varies.
                        Thread.sleep(delay);
                        
                        // Install and uninstall
                        provider.setHasCustomDecoration(frame, true);
                        wndProcsInstalled.incrementAndGet();
                        
                        Thread.sleep(10 + random.nextInt(20));
                        
                        provider.setHasCustomDecoration(frame, false);
                        wndProcsUninstalled.incrementAndGet();
                        
                    } catch (Exception e) {
                        // A failure on one window is counted and swallowed so the loop goes on to
                        // the next index; the finally block still disposes the frame and counts it
                        // destroyed.
                        errors.incrementAndGet();
                        
                    } finally {
                        frame.dispose();
                        windowsDestroyed.incrementAndGet();
                    }
                    
                    updatePeakMemory();
                }
                
            } catch (Exception e) {
                // Only reached for failures outside the per-window try, such as the JFrame
                // constructor itself, and it ends all remaining iterations.
                errors.incrementAndGet();
                e.printStackTrace();
            } finally {
                running.set(false);
                latch.countDown();
            }
        });
        
        // By the time invokeAndWait returns the latch is already at zero, so this returns at once;
        // the timeout of one second per window only bounds the wait.
        latch.await(windowCount, TimeUnit.SECONDS);
        running.set(false);
        
        printTestResult("Stress Test", windowCount);
    }
    
    // =========================================================================
    // GC Stress Test - Manual GC during operations
    // =========================================================================
    
    private static void runGCStressTest(int windowCount) throws Exception {
        System.out.println("--- GC Stress Test: " + windowCount + " windows with aggressive GC ---");
        System.out.println();
        
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        AtomicBoolean running = new AtomicBoolean(true);
        CountDownLatch latch = new CountDownLatch(1);
        
        startProgressReporter(running);
        
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (int i = 0; i < windowCount; i++) {
                    JFrame frame = new JFrame("GC " + i);
                    try {
                        frame.setSize(200, 150);
                        frame.setLocation(random.nextInt(400), random.nextInt(300));
                        frame.setVisible(true);
                        windowsCreated.incrementAndGet();
                        
                        provider.setHasCustomDecoration(frame, true);
                        wndProcsInstalled.incrementAndGet();
                        
                        // Frequent GC during operations
                        if (i % 5 == 0) {
                            // Collects on windows 0, 5, 10 and so on while the decoration is
                            // installed, so 100 windows give 20 collections, each followed by a 20
                            // ms pause before the uninstall.
                            System.gc();
                            Thread.sleep(20);
                        }
                        
                        provider.setHasCustomDecoration(frame, false);
                        wndProcsUninstalled.incrementAndGet();
                        
                    } catch (Exception e) {
                        errors.incrementAndGet();
                        
                    } finally {
                        frame.dispose();
                        windowsDestroyed.incrementAndGet();
                    }
                    
                    updatePeakMemory();
                }
                
            } catch (Exception e) {
                errors.incrementAndGet();
                e.printStackTrace();
            } finally {
                running.set(false);
                latch.countDown();
            }
        });
        
        latch.await(windowCount, TimeUnit.SECONDS);
        running.set(false);
        
        printTestResult("GC Stress Test", windowCount);
    }
    
    // =========================================================================
    // Soak Test - Long-running with continuous operation
    // =========================================================================
    
    private static void runSoakTest(int hours) throws Exception {
        System.out.println("--- Soak Test: " + hours + " hour(s) ---");
        System.out.println();
        
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        AtomicBoolean running = new AtomicBoolean(true);
        // hours * 60 * 60 is computed in int before the multiply by 1000L; 1 hour puts the end
        // 3,600,000 ms past the current time.
        long endTime = System.currentTimeMillis() + (hours * 60 * 60 * 1000L);
        
        startProgressReporter(running);
        CountDownLatch latch = new CountDownLatch(1);
        
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Runs until the wall clock passes endTime rather than for a count; a cycle
                // already started finishes, so the run can overrun by one cycle's sleeps, at most
                // about 448 ms.
                while (System.currentTimeMillis() < endTime) {
                    JFrame frame = new JFrame("Soak " + windowsCreated.get());
                    try {
                        frame.setSize(200 + random.nextInt(200), 150 + random.nextInt(100));
                        frame.setLocation(random.nextInt(500), random.nextInt(300));
                        frame.setVisible(true);
                        windowsCreated.incrementAndGet();
                        
                        // Random delays
                        Thread.sleep(50 + random.nextInt(100));
                        
                        // Decoration goes on after 50 to 149 ms and comes off after a further 100
                        // to 299 ms, longer gaps than in the stress test.
                        provider.setHasCustomDecoration(frame, true);
                        wndProcsInstalled.incrementAndGet();
                        
                        Thread.sleep(100 + random.nextInt(200));
                        
                        provider.setHasCustomDecoration(frame, false);
                        wndProcsUninstalled.incrementAndGet();
                        
                    } catch (Exception e) {
                        errors.incrementAndGet();
                        
                    } finally {
                        frame.dispose();
                        windowsDestroyed.incrementAndGet();
                    }
                    
                    // Periodic GC
                    if (windowsCreated.get() % 100 == 0) {
                        // Collects when the running total of created windows is a multiple of 100,
                        // roughly once per 100 cycles.
                        System.gc();
                    }
                    
                    updatePeakMemory();
                }
                
            } catch (Exception e) {
                errors.incrementAndGet();
                e.printStackTrace();
            } finally {
                running.set(false);
                latch.countDown();
            }
        });
        
        // Allows one hour more than the soak length; as in the other tests, invokeAndWait has
        // already returned by this point.
        latch.await(hours + 1, TimeUnit.HOURS);
        running.set(false);
        
        printTestResult("Soak Test", hours);
    }
    
    // =========================================================================
    // Mixed Test - Random operations
    // =========================================================================
    
    private static void runMixedTest(int operations) throws Exception {
        System.out.println("--- Mixed Test: " + operations + " mixed operations ---");
        System.out.println();
        
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        AtomicBoolean running = new AtomicBoolean(true);
        CountDownLatch latch = new CountDownLatch(1);
        
        startProgressReporter(running);
        
        SwingUtilities.invokeAndWait(() -> {
            // Owned by the event-thread lambda: frames stay open across operations here, up to 20
            // at once, and whatever remains is torn down in the finally block.
            List<JFrame> activeFrames = new ArrayList<>();
            try {
                
                for (int i = 0; i < operations; i++) {
                    // Picks 0 to 3 with equal odds: create, dispose, toggle or collect. Dispose
                    // and toggle do nothing while no frame is open, and create does nothing at the
                    // cap of 20.
                    int operation = random.nextInt(4);
                    
                    switch (operation) {
                        case 0:  // Create with custom decoration, at most 20 open frames
                            if (activeFrames.size() < 20) {
                                JFrame frame = new JFrame("Mixed " + i);
                                frame.setSize(200, 150);
                                frame.setLocation(random.nextInt(400), random.nextInt(300));
                                frame.setVisible(true);
                                windowsCreated.incrementAndGet();
                                provider.setHasCustomDecoration(frame, true);
                                wndProcsInstalled.incrementAndGet();
                                activeFrames.add(frame);
                            }
                            break;
                            
                        case 1:  // Dispose random
                            if (!activeFrames.isEmpty()) {
                                // Removes a random open frame; decoration is turned off only if
                                // the provider still reports it on, since a toggle may already
                                // have removed it, which keeps install and uninstall counts
                                // paired.
                                JFrame frame = activeFrames.remove(random.nextInt(activeFrames.size()));
                                if (provider.hasCustomDecoration(frame)) {
                                    provider.setHasCustomDecoration(frame, false);
                                    wndProcsUninstalled.incrementAndGet();
                                }
                                frame.dispose();
                                windowsDestroyed.incrementAndGet();
                            }
                            break;
                            
                        case 2:  // Toggle random
                            if (!activeFrames.isEmpty()) {
                                JFrame frame = activeFrames.get(random.nextInt(activeFrames.size()));
                                // The provider's own state decides the direction, so a frame
                                // toggled twice ends up decorated again, and the counters move
                                // with each change made.
                                boolean currentState = provider.hasCustomDecoration(frame);
                                provider.setHasCustomDecoration(frame, !currentState);
                                if (currentState) {
                                    wndProcsUninstalled.incrementAndGet();
                                } else {
                                    wndProcsInstalled.incrementAndGet();
                                }
                            }
                            break;
                            
                        case 3:  // GC
                            System.gc();
                            break;
                    }
                    
                    // Random delay
                    Thread.sleep(10 + random.nextInt(30));
                    updatePeakMemory();
                }
                
            } catch (Exception e) {
                errors.incrementAndGet();
                e.printStackTrace();
            } finally {
                // Cleanup runs on the event thread even after a failure, so frames left open by
                // the loop are disposed; an exception here stops the cleanup at that frame and
                // counts one more error.
                try {
                    // Cleanup remaining frames
                    for (JFrame f : activeFrames) {
                        if (provider.hasCustomDecoration(f)) {
                            provider.setHasCustomDecoration(f, false);
                            wndProcsUninstalled.incrementAndGet();
                        }
                        f.dispose();
                        windowsDestroyed.incrementAndGet();
                    }
                } catch (Exception e) {
                    errors.incrementAndGet();
                    e.printStackTrace();
                }
                running.set(false);
                latch.countDown();
            }
        });
        
        latch.await(operations, TimeUnit.SECONDS);
        running.set(false);
        
        printTestResult("Mixed Test", operations);
    }
    
    // =========================================================================
    // Memory Leak Test - Detect unbounded memory growth
    // =========================================================================
    
    private static void runMemoryLeakTest(int cycles) throws Exception {
        System.out.println("--- Memory Leak Test: " + cycles + " cycles ---");
        System.out.println();
        
        // Get baseline memory after GC
        for (int i = 0; i < 3; i++) {
            // Three collections 100 ms apart settle the heap before the baseline sample, so later
            // growth is measured against a collected heap rather than leftovers from earlier
            // tests.
            System.gc();
            Thread.sleep(100);
        }
        long baselineMB = getCurrentMemoryMB();
        System.out.println("  Baseline memory: " + baselineMB + " MB");
        
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        // No progress reporter is started here; the loop prints its own memory line every ten
        // cycles instead.
        CountDownLatch latch = new CountDownLatch(1);
        
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (int cycle = 0; cycle < cycles; cycle++) {
                    // Create batch
                    List<JFrame> batch = new ArrayList<>();
                    // Each cycle holds ten decorated frames open at once before tearing them all
                    // down, so 100 cycles create and dispose 1,000 frames.
                    for (int i = 0; i < 10; i++) {
                        JFrame f = new JFrame("Leak " + cycle + "-" + i);
                        f.setSize(200, 150);
                        f.setVisible(true);
                        windowsCreated.incrementAndGet();
                        provider.setHasCustomDecoration(f, true);
                        wndProcsInstalled.incrementAndGet();
                        batch.add(f);
                    }
                    
                    // Short pause before teardown
                    Thread.sleep(50);
                    
                    // Destroy the batch
                    for (JFrame f : batch) {
                        // Within the batch, each frame has its decoration turned off before it is
                        // disposed.
                        provider.setHasCustomDecoration(f, false);
                        wndProcsUninstalled.incrementAndGet();
                        f.dispose();
                        windowsDestroyed.incrementAndGet();
                    }
                    
                    // Periodic memory check
                    if (cycle % 10 == 0) {
                        // Samples after a collection on cycles 0, 10, 20 and so on; the printed
                        // cycle number is zero-based, so the last line for 100 cycles reads
                        // 90/100.
                        System.gc();
                        Thread.sleep(50);
                        long currentMB = getCurrentMemoryMB();
                        System.out.printf("  Cycle %d/%d, memory: %d MB%n", cycle, cycles, currentMB);
                    }
                    
                    updatePeakMemory();
                }
                
            } catch (Exception e) {
                // There is no per-window catch in this test, so a single failure ends all
                // remaining cycles.
                errors.incrementAndGet();
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
        });
        
        latch.await(cycles * 2, TimeUnit.SECONDS);
        
        // Final memory check
        for (int i = 0; i < 5; i++) {
            // Five collections 100 ms apart before the final sample, two more than before the
            // baseline.
            System.gc();
            Thread.sleep(100);
        }
        long finalMB = getCurrentMemoryMB();
        // Can be negative when the final heap is smaller than the baseline, which passes the check
        // below.
        long growth = finalMB - baselineMB;
        
        System.out.println();
        System.out.println("  Final memory: " + finalMB + " MB");
        System.out.println("  Memory growth: " + growth + " MB");
        System.out.println("  Peak memory: " + peakMemoryMB + " MB");
        
        // Check for memory leak (allow some growth)
        long expectedMaxGrowth = (cycles / 100 * 5) + 10;  // Rough calculation
        // Allowed growth is 10 MB plus 5 MB per full hundred cycles, using integer division: 50
        // cycles allow 10 MB, 100 allow 15 MB and 250 allow 20 MB. Exceeding it adds one error,
        // which fails both this result and the final report.
        if (growth > expectedMaxGrowth) {
            System.out.println("⚠ Possible memory leak! Growth exceeds expected " + expectedMaxGrowth + " MB");
            errors.incrementAndGet();
        } else {
            System.out.println("✓ Memory growth within expected range");
        }
        
        printTestResult("Memory Leak Test", cycles);
    }
    
    // =========================================================================
    // Arena Stress Test - Stress the arena lifecycle
    // =========================================================================
    
    private static void runArenaStressTest(int cycles) throws Exception {
        System.out.println("--- Arena Lifecycle Stress Test: " + cycles + " cycles ---");
        System.out.println();
        
        FlatNativeWindowBorder.Provider provider = ExoWindowsFFM.getInstance();
        CountDownLatch latch = new CountDownLatch(1);
        // Counts mismatches between expected and reported installed totals; each cycle can add up
        // to two, one after installing and one after teardown.
        AtomicInteger arenaLeaks = new AtomicInteger(0);
        
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (int cycle = 0; cycle < cycles; cycle++) {
                    // ExoWindowsFFM.getInstalledCount is sampled before, during and after each
                    // batch; the test expects it to rise by exactly five and then return to its
                    // starting value.
                    int arenaCountBefore = ExoWindowsFFM.getInstalledCount();
                    
                    // Create several windows
                    List<JFrame> batch = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        JFrame f = new JFrame("Arena " + cycle + "-" + i);
                        f.setSize(150, 100);
                        f.setVisible(true);
                        windowsCreated.incrementAndGet();
                        provider.setHasCustomDecoration(f, true);
                        wndProcsInstalled.incrementAndGet();
                        batch.add(f);
                    }
                    
                    int installedDuringBatch = ExoWindowsFFM.getInstalledCount();
                    // Example: starting from 0, five installs should read 5; any other value
                    // counts one mismatch.
                    if (installedDuringBatch != arenaCountBefore + 5) {
                        arenaLeaks.incrementAndGet();
                    }
                    Thread.sleep(30);
                    
                    // Destroy the batch
                    for (JFrame f : batch) {
                        provider.setHasCustomDecoration(f, false);
                        wndProcsUninstalled.incrementAndGet();
                        f.dispose();
                        windowsDestroyed.incrementAndGet();
                    }
                    
                    // Verify final count
                    Thread.sleep(30);
                    // Read 30 ms after the last dispose; any difference from the count before the
                    // batch, higher or lower, counts as a mismatch.
                    int arenaCountAfter = ExoWindowsFFM.getInstalledCount();
                    if (arenaCountAfter != arenaCountBefore) {
                        arenaLeaks.incrementAndGet();
                    }
                    
                    // Prints on cycles 0, 10, 20 and so on, showing the count read after teardown.
                    if (cycle % 10 == 0) {
                        System.out.printf("  Cycle %d/%d, installed count: %d%n", 
                            cycle, cycles, arenaCountAfter);
                    }
                    
                    updatePeakMemory();
                }
                
            } catch (Exception e) {
                errors.incrementAndGet();
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
        });
        
        latch.await(cycles * 2, TimeUnit.SECONDS);
        
        // All mismatches together add a single error, however many there were.
        if (arenaLeaks.get() > 0) {
            System.out.println("⚠ Arena lifecycle issues: " + arenaLeaks.get() + " leaks detected");
            errors.incrementAndGet();
        } else {
            System.out.println("✓ Arena lifecycle correct - no leaks");
        }
        
        printTestResult("Arena Stress Test", cycles);
    }
    
    // =========================================================================
    // Progress Reporter
    // =========================================================================
    
    private static Thread startProgressReporter(AtomicBoolean running) {
        // Checks the flag before and after each 3 s sleep, so once running goes false it prints
        // nothing more and exits within three seconds; the daemon flag keeps it from holding the
        // JVM open.
        Thread reporter = new Thread(() -> {
            while (running.get()) {
                try {
                    Thread.sleep(3000);
                    if (running.get()) {
                        printProgress();
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
        });
        reporter.setDaemon(true);
        reporter.start();
        return reporter;
    }
    
    private static void printProgress() {
        // Reads the heap directly for the current figure but shows the peak from the last
        // updatePeakMemory sample, so the current value can briefly exceed the printed peak.
        MemoryUsage mem = memoryBean.getHeapMemoryUsage();
        System.out.printf("  [%s] Windows: %d/%d | WndProcs: %d/%d | Errors: %d | Memory: %d MB (peak: %d MB)%n",
            getTimestamp(),
            windowsCreated.get(), windowsDestroyed.get(),
            wndProcsInstalled.get(), wndProcsUninstalled.get(),
            errors.get(),
            mem.getUsed() / (1024 * 1024),
            peakMemoryMB);
    }
    
    // =========================================================================
    // Test Result Reporting
    // =========================================================================
    
    private static void printTestResult(String testName, long param) {
        System.out.println();
        System.out.println("-".repeat(50));
        System.out.println(testName + " Results:");
        System.out.println("-".repeat(50));
        printProgress();
        
        long duration = System.currentTimeMillis() - startTimeMs;
        System.out.printf("  Duration: %s%n", formatDuration(duration));
        
        // Rate is created windows per elapsed second; for example, 200 windows over 10,000 ms
        // gives 20.0. The guard avoids dividing by a zero duration.
        if (windowsCreated.get() > 0 && duration > 0) {
            double rate = windowsCreated.get() / (duration / 1000.0);
            System.out.printf("  Rate: %.1f windows/sec%n", rate);
        }
        
        // Differences of zero or below print nothing; only a shortfall in disposals or uninstalls
        // warns, and neither warning changes the pass or fail status.
        long leaks = windowsCreated.get() - windowsDestroyed.get();
        long installLeaks = wndProcsInstalled.get() - wndProcsUninstalled.get();
        
        if (leaks > 0) {
            System.out.println("⚠ " + leaks + " windows not destroyed");
        }
        if (installLeaks > 0) {
            System.out.println("⚠ " + installLeaks + " WndProcs not uninstalled");
        }
        
        if (errors.get() == 0) {
            System.out.println("  Status: ✓ PASSED");
        } else {
            System.out.println("  Status: ✗ FAILED (" + errors.get() + " errors)");
        }
        
        System.out.println();
    }
    
    private static void printFinalReport() {
        System.out.println();
        System.out.println("=".repeat(70));
        System.out.println("FINAL REPORT");
        System.out.println("=".repeat(70));
        printProgress();
        
        long duration = System.currentTimeMillis() - startTimeMs;
        System.out.printf("Total duration: %s%n", formatDuration(duration));
        
        // Check for any lingering callbacks
        int gcdExo = ExoWindowsFFM.checkForGCdCallbacks();
        // Both FFM classes are queried; nonzero callback or installed counts are only printed as
        // warnings and do not add to the error count.
        int gcdProc = ExoWndProcFFM.checkForGCdCallbacks();
        
        if (gcdExo > 0 || gcdProc > 0) {
            System.out.printf("⚠ GC'd callbacks detected: exo=%d, proc=%d%n", gcdExo, gcdProc);
        }
        
        int stillInstalled = ExoWindowsFFM.getInstalledCount();
        int stillInstalledProc = ExoWndProcFFM.getInstalledCount();
        
        if (stillInstalled > 0 || stillInstalledProc > 0) {
            System.out.printf("⚠ Still installed: exo=%d, proc=%d%n", stillInstalled, stillInstalledProc);
        }
        
        System.out.println();
        // Only the error counter decides the outcome; a failure exits with status 1, while on
        // success main simply returns.
        if (errors.get() == 0) {
            System.out.println("✓ ALL TESTS PASSED");
        } else {
            System.out.println("✗ TESTS FAILED: " + errors.get() + " total errors");
            System.exit(1);
        }
    }
    
    /**
     * Uses the largest unit present: 3,725,000 ms gives "1h 2m 5s", 125,000 ms gives "2m 5s", and
     * 4,300 ms gives "4.3s" with tenths; a negative value gives "0s".
     */
    private static String formatDuration(long millis) {
        if (millis < 0) return "0s";
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        
        if (hours > 0) {
            return String.format("%dh %dm %ds", hours, minutes % 60, seconds % 60);
        } else if (minutes > 0) {
            return String.format("%dm %ds", minutes, seconds % 60);
        } else {
            return String.format("%.1fs", millis / 1000.0);
        }
    }
    
    /**
     * Uses the shared timeFormat, so stamps show local hours, minutes and seconds without a date.
     */
    private static String getTimestamp() {
        return timeFormat.format(new Date());
    }
}
