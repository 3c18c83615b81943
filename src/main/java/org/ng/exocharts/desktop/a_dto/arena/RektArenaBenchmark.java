package org.ng.exocharts.desktop.a_dto.arena;

import java.util.Random;

/**
 * Microbenchmark for RektArena operations.
 *
 * Measures performance of core operations.
 *
 * For more accurate results, use JMH (not included here).
 */
public class RektArenaBenchmark {

    /**
     * Results go to a static volatile field so the JIT cannot discard the measured calls.
     */
    private static volatile int sink; // Prevent dead code elimination

    private RektArena arena;
    private double[] randomPrices;
    /**
     * Outside the primed range of 0.00 to 100.00, so the first call adds a new key rather than
     * updating a primed one.
     */
    private double repeatedPrice = 12345.67;
    private int entryCount = 1000;
    private int priceIdx = 0;
    private int newKeyCounter = 0;  // For unique new keys

    public void setup() {
        arena = new RektArena(entryCount * 2);

        // Prime arena with entries
        randomPrices = new double[entryCount];
        // A fixed seed gives every run the same price set.
        Random rnd = new Random(42);
        for (int i = 0; i < entryCount; i++) {
            // Rounds to two decimals in 0.00 to 100.00, e.g. 0.123456 gives 1234.56, which rounds
            // to 1235 and yields 12.35. Only 10001 values are possible, so at 10000 entries many
            // prices repeat and the arena holds fewer distinct levels.
            double p = Math.round(rnd.nextDouble() * 10000.0) / 100.0;
            randomPrices[i] = p;
            arena.addBoth(p, 1.0, 1.0);
        }
    }

    public void teardown() {
        arena.close();
    }

    // ═══════════════════════════════════════════════════════════════════
    // BENCHMARKS
    // ═══════════════════════════════════════════════════════════════════

    /** Hot path: update same price level repeatedly */
    public void addBoth_sameKey() {
        arena.addBoth(repeatedPrice, 1.0, 2.0);
    }

    /** Random price updates, cycling through the primed prices */
    public void addBoth_randomKey() {
        double p = randomPrices[priceIdx];
        // Wraps to the first primed price after the last one.
        priceIdx = (priceIdx + 1) % randomPrices.length;
        arena.addBoth(p, 1.0, 2.0);
    }

    /** Flush: add new entries each time (unique keys simulate churn) */
    public int serializeAscending_trueDirty() {
        // Add a NEW unique entry each time to dirty the arena
        arena.addBoth(100000.0 + (newKeyCounter++), 0.001, 0.001);
        // A one-element array lets the lambda increment a count it captures.
        int[] count = {0};
        arena.serializeAscending((p, v, t) -> count[0]++);
        return count[0];
    }

    /** Flush: update existing key */
    public int serializeAscending_valueUpdate() {
        arena.addBoth(repeatedPrice, 0.001, 0.001);
        int[] count = {0};
        arena.serializeAscending((p, v, t) -> count[0]++);
        return count[0];
    }

    /** Flush: clean arena, minimal work */
    public int serializeAscending_clean() {
        int[] count = {0};
        arena.serializeAscending((p, v, t) -> count[0]++);
        return count[0];
    }

    // ═══════════════════════════════════════════════════════════════════
    // RUNNER
    // ═══════════════════════════════════════════════════════════════════

    public static void main(String[] args) {
        System.out.println("=== RektArena Microbenchmark ===\n");
        System.out.println("NOTE: For accurate results, use JMH. These are rough estimates.\n");

        RektArenaBenchmark bench = new RektArenaBenchmark();

        // Test at different scales
        int[] scales = {100, 1000, 10000};

        for (int scale : scales) {
            // Must be set before setup(), which sizes and primes the arena from it.
            bench.entryCount = scale;
            bench.setup();

            System.out.println("Entry count: " + scale);
            System.out.println("─".repeat(50));

            // Warmup
            int warmupCount = 100000;
            for (int i = 0; i < warmupCount; i++) {
                bench.addBoth_sameKey();
            }

            // Measure addBoth hot path
            int iters = warmupCount * 100;
            long start = System.nanoTime();
            for (int i = 0; i < iters; i++) {
                bench.addBoth_sameKey();
            }
            long elapsed = System.nanoTime() - start;
            // Average cost per call is total nanoseconds divided by the iteration count.
            System.out.printf("  addBoth_sameKey:     %6.1f ns/op%n", (double) elapsed / iters);

            // Measure addBoth random keys
            iters = 1000000;
            start = System.nanoTime();
            for (int i = 0; i < iters; i++) {
                bench.addBoth_randomKey();
            }
            elapsed = System.nanoTime() - start;
            System.out.printf("  addBoth_randomKey:   %6.1f ns/op%n", (double) elapsed / iters);

            // Measure serialize with TRUE dirty (new keys)
            iters = 1000;
            bench.newKeyCounter = 0;
            start = System.nanoTime();
            for (int i = 0; i < iters; i++) {
                sink = bench.serializeAscending_trueDirty();
            }
            elapsed = System.nanoTime() - start;
            System.out.printf("  serialize_trueDirty: %6.1f ns/op (%d+ entries)%n", (double) elapsed / iters, scale);

            // Reset for next test
            bench.teardown();
            // A fresh arena drops the 1000 keys added by the trueDirty loop.
            bench.setup();

            // Measure serialize with VALUE update only
            iters = 10000;
            start = System.nanoTime();
            for (int i = 0; i < iters; i++) {
                sink = bench.serializeAscending_valueUpdate();
            }
            elapsed = System.nanoTime() - start;
            System.out.printf("  serialize_valUpdate: %6.1f ns/op (%d entries)%n", (double) elapsed / iters, scale);

            // Clean up dirty state before clean measurement
            bench.arena.serializeAscending((p, v, t) -> {});  // clear
            iters = 100000;
            start = System.nanoTime();
            for (int i = 0; i < iters; i++) {
                sink = bench.serializeAscending_clean();
            }
            elapsed = System.nanoTime() - start;
            System.out.printf("  serialize_clean:     %6.1f ns/op (%d entries)%n", (double) elapsed / iters, scale);

            bench.teardown();
            System.out.println();
        }

        System.out.println("=== Benchmark Complete ===");
    }
}
