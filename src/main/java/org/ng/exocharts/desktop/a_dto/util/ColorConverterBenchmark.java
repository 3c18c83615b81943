/*
 * Times the color converters and prints their throughput. main first runs a warmup over the
 * thirteen test colors, then timed loops for the two hex forms, then for rgba and rgb, then a
 * rough heap check, and each section reports through printResults or through formatNumber and
 * formatBytes. Every timed loop calls one converter for each color in TEST_COLORS on every pass
 * and discards the result, so the operation count is passes times the array length. The warmup
 * comes first so the timed loops measure code the JIT has already compiled.
 */
package org.ng.exocharts.desktop.a_dto.util;

import static org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorConverter.toHex;
import static org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorConverter.toHexWithAlpha;
import static org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorConverter.toRgb;
import static org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorConverter.toRgba;

import java.awt.Color;

public class ColorConverterBenchmark {
    private static final int WARMUP_ITERATIONS = 100_000;
    /**
     * Ten million passes over the 13 colors gives 130,000,000 calls per timed loop.
     */
    private static final int BENCHMARK_ITERATIONS = 10_000_000;

    /**
     * Mixes opaque colors, built with an implicit alpha of 255, with translucent ones, so the
     * alpha paths get exercised.
     */
    private static final Color[] TEST_COLORS = {
            new Color(255, 0, 0),
            new Color(0, 255, 0),
            new Color(0, 0, 255),
            new Color(255, 255, 255),
            new Color(0, 0, 0),
            new Color(128, 128, 128),
            new Color(255, 170, 85),
            new Color(100, 150, 200),
            new Color(255, 0, 255, 128),
            new Color(0, 255, 0, 64),
            new Color(200, 100, 50, 191),
            new Color(50, 150, 250, 0),
            new Color(123, 234, 12, 255)
    };

    /**
     * Prints the configured counts, warms up, then runs the three sections in a fixed order.
     */
    public static void main(String[] args) {
        System.out.println("Color Converter Benchmark");
        System.out.println("=".repeat(80));
        System.out.println();

        System.out.println("Warmup iterations: " + formatNumber(WARMUP_ITERATIONS));
        System.out.println("Benchmark iterations: " + formatNumber(BENCHMARK_ITERATIONS));
        System.out.println();

        System.out.println("Warming up JVM...");
        warmup();
        System.out.println("✓ Warmup complete\n");

        benchmarkHexConversion();
        benchmarkRgbaConversion();
        benchmarkMemoryUsage();
    }

    /**
     * Calls only toHex and toRgba, in 100,000 passes over all colors, and discards the results.
     */
    private static void warmup() {
        for (int i = 0; i < WARMUP_ITERATIONS; i++) {
            for (Color color : TEST_COLORS) {
                toHex(color);
                toRgba(color);
            }
        }
    }

    private static void benchmarkHexConversion() {
        System.out.println("-".repeat(80));
        System.out.println("Benchmark: Hex Conversion (#RRGGBB)");
        System.out.println("-".repeat(80));

        // Requests a collection and pauses, so garbage from earlier work is less likely to be
        // collected inside the timed loop.
        System.gc();
        sleep(100);

        long startTime = System.nanoTime();
        for (int i = 0; i < BENCHMARK_ITERATIONS; i++) {
            for (Color color : TEST_COLORS) {
                toHex(color);
            }
        }
        long endTime = System.nanoTime();

        // The cast to long comes before the multiply, and the product, 130,000,000 here, is reused
        // for the second loop because that loop runs the same number of passes.
        long totalOperations = (long) BENCHMARK_ITERATIONS * TEST_COLORS.length;
        long duration = endTime - startTime;
        printResults("toHex()", totalOperations, duration);

        System.gc();
        sleep(100);

        startTime = System.nanoTime();
        for (int i = 0; i < BENCHMARK_ITERATIONS; i++) {
            for (Color color : TEST_COLORS) {
                toHexWithAlpha(color);
            }
        }
        endTime = System.nanoTime();

        duration = endTime - startTime;
        printResults("toHexWithAlpha()", totalOperations, duration);

        System.out.println();
    }

    private static void benchmarkRgbaConversion() {
        System.out.println("-".repeat(80));
        System.out.println("Benchmark: RGBA Conversion");
        System.out.println("-".repeat(80));

        System.gc();
        sleep(100);

        long startTime = System.nanoTime();
        for (int i = 0; i < BENCHMARK_ITERATIONS; i++) {
            for (Color color : TEST_COLORS) {
                toRgba(color);
            }
        }
        long endTime = System.nanoTime();

        long totalOperations = (long) BENCHMARK_ITERATIONS * TEST_COLORS.length;
        long duration = endTime - startTime;
        printResults("toRgba()", totalOperations, duration);

        System.gc();
        sleep(100);

        startTime = System.nanoTime();
        for (int i = 0; i < BENCHMARK_ITERATIONS; i++) {
            for (Color color : TEST_COLORS) {
                toRgb(color);
            }
        }
        endTime = System.nanoTime();

        duration = endTime - startTime;
        printResults("toRgb()", totalOperations, duration);

        System.out.println();
    }

    private static void benchmarkMemoryUsage() {
        System.out.println("-".repeat(80));
        System.out.println("Memory Usage Test");
        System.out.println("-".repeat(80));

        // Fewer passes than the timed loops: 1,000,000 passes over 13 colors with two calls each
        // is 26,000,000 operations, which still fits in an int.
        int iterations = 1_000_000;

        System.gc();
        sleep(200);

        // Measures heap in use, not allocation. A collection during the loop frees memory and
        // lowers the after value, so the delta shows net growth only.
        long memBefore = getUsedMemory();

        for (int i = 0; i < iterations; i++) {
            for (Color color : TEST_COLORS) {
                toHex(color);
                toRgba(color);
            }
        }

        long memAfter = getUsedMemory();
        long memDelta = memAfter - memBefore;

        System.out.println("Iterations: " + formatNumber(iterations));
        System.out.println("Total operations: " + formatNumber(iterations * TEST_COLORS.length * 2));
        System.out.println("Memory allocated: " + formatBytes(memDelta));
        // Integer division: for example, a delta of 52,000,000 bytes over 26,000,000 operations
        // prints 2.
        System.out.println("Bytes per operation: " + (memDelta / (iterations * TEST_COLORS.length * 2)));

        System.out.println();
    }

    /**
     * Derives three figures from one count and one duration. For example, 130,000,000 operations
     * in 1,300,000,000 ns print 1300.00 ms, 100.00M ops/sec and 10.00 ns per op.
     */
    private static void printResults(String methodName, long operations, long durationNanos) {
        double durationMillis = durationNanos / 1_000_000.0;
        // The floating-point literal makes the product a double, so it cannot overflow a long.
        double operationsPerSecond = (operations * 1_000_000_000.0) / durationNanos;
        double nanosPerOperation = (double) durationNanos / operations;

        System.out.println(methodName + ":");
        System.out.println("  Total time: " + String.format("%.2f", durationMillis) + " ms");
        System.out.println("  Throughput: " + formatNumber((long) operationsPerSecond) + " ops/sec");
        System.out.println("  Avg time per op: " + String.format("%.2f", nanosPerOperation) + " ns");
    }

    /**
     * Heap the JVM currently holds minus its free part, which gives the bytes in use.
     */
    private static long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /**
     * Gives the requested collection time to run; an interruption just ends the pause early.
     */
    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Scales by decimal thousands with two places: 130,000,000 gives 130.00M, 100,000 gives
     * 100.00K, and values under 1,000 print as plain digits.
     */
    private static String formatNumber(long number) {
        if (number >= 1_000_000_000) {
            return String.format("%.2fB", number / 1_000_000_000.0);
        } else if (number >= 1_000_000) {
            return String.format("%.2fM", number / 1_000_000.0);
        } else if (number >= 1_000) {
            return String.format("%.2fK", number / 1_000.0);
        }
        return String.valueOf(number);
    }

    /**
     * Scales by powers of 1024 instead: 1,536 gives 1.50 KB and 2,097,152 gives 2.00 MB, while
     * anything below 1024, negatives included, prints as plain bytes.
     */
    private static String formatBytes(long bytes) {
        if (bytes >= 1_073_741_824) {
            return String.format("%.2f GB", bytes / 1_073_741_824.0);
        } else if (bytes >= 1_048_576) {
            return String.format("%.2f MB", bytes / 1_048_576.0);
        } else if (bytes >= 1024) {
            return String.format("%.2f KB", bytes / 1024.0);
        }
        return bytes + " bytes";
    }
}
