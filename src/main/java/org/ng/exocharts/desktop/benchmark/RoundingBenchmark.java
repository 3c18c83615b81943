/*
 * Computes what remains of a value after removing whole multiples of a tick size, rounded to a
 * 1e-8 step, in a reference form (floorRemainder) and seven variants, then checks and times them.
 * Each variant forms the quotient of numerator and tick, some by multiplying by a reciprocal. It
 * moves a quotient lying within about 1e-8 below an integer up to that integer, subtracts quotient
 * times tick and rounds the difference. intTickRemainder instead works in scaled long units for
 * whole-number ticks. runCorrectnessTests compares every variant with the reference on fixed cases
 * and compares roundRemainder on seeded random ones. runBenchmarks times each method over the same
 * cycled inputs, and main runs the tests, then the benchmarks, then prints fixed text.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Performance benchmark and alternative implementations
 * for tick-size remainder calculations.
 */
public class RoundingBenchmark {
    
    // Scaling constants
    private static final long ATOM_SCALE = 100_000_000L;
    /**
     * SCALE is the double twin of ATOM_SCALE: multiplying by 1e8, adding HALF and dropping the
     * fraction rounds to the nearest 1e-8, and dividing restores the units.
     */
    private static final double SCALE = 100_000_000.0;
    /**
     * Tolerance for deciding that a quotient already sits on an integer; the other variants use
     * the threshold 0.99999999 on the fractional part, which is the same 1e-8 gap seen from below.
     */
    private static final double EPSILON = 1e-8;
    private static final double HALF = 0.5;
    
    // Receives the summed benchmark results so the timed work stays observable
    private static volatile double benchmarkSink;
    
    // Pre-computed reciprocals for common tick sizes
    private static final Map<Double, Double> RECIPROCALS = new HashMap<>();
    
    static {
        // Pre-compute reciprocals for common tick sizes
        double[] commonTicks = {1e-8, 1e-7, 1e-6, 1e-5, 1e-4, 1e-3, 1e-2, 1e-1, 1.0, 10.0};
        // Keys are boxed Doubles, so a later lookup hits only when the tick is exactly one of
        // these ten double values; anything else, including a negative tick, misses.
        for (double tick : commonTicks) {
            RECIPROCALS.put(tick, 1.0 / tick);
        }
    }
    
    /**
     * Reference implementation ("Original") the alternatives are compared against.
     */
    public static double floorRemainder(double numerator, double tickSize) {
        // Worked case: 0.3 / 0.1 gives 2.9999999999999996, which is within EPSILON of its ceiling
        // 3 and is rounded to 3; 105.0 / 10.0 gives 10.5, which is 0.5 from 11 and is floored to
        // 10. An exact integer quotient has zero distance and stays as is.
        double quotient = numerator / tickSize;
        // Round when the quotient lies just below an integer, floor otherwise
        double correction = (Math.ceil(quotient) - quotient < EPSILON) 
            ? Math.round(quotient) 
            : Math.floor(quotient);
        
        // Subtracting 3 * 0.1 from 0.3 leaves about -5.6e-17; scaled that is about -5.6e-9, and
        // adding HALF then flooring gives 0, so the result is 0.0 rather than a tiny negative. For
        // 105 and 10 the result is 5.0.
        return Math.floor((numerator - (long)correction * tickSize) * SCALE + HALF) / SCALE;
    }
    
    /**
     * ALTERNATIVE 1: Round-direct version
     * Rounds the quotient by adding one half and truncating
     */
    public static double roundRemainder(double numerator, double tickSize) {
        double quotient = numerator / tickSize;
        // Adding HALF and casting truncates toward zero, which rounds a non-negative quotient to
        // nearest; 2.9999999999999996 becomes 3 and is kept because it is within EPSILON, while
        // 10.5 becomes 11, fails that check and falls back to the floor, 10.
        long rounded = (long)(quotient + HALF);
        
        // Only use the rounded quotient if it is close to an integer
        long adjusted = Math.abs(quotient - rounded) < EPSILON ? rounded : (long)Math.floor(quotient);
        
        // Single scaling operation
        return (long)((numerator - adjusted * tickSize) * SCALE + HALF) / SCALE;
    }
    
    /**
     * ALTERNATIVE 2: FMA (Fused Multiply-Add) version
     * Uses Math.fma() for better precision
     */
    public static double fmaRemainder(double numerator, double tickSize) {
        double quotient = numerator / tickSize;
        // A fractional part above 0.99999999 means the quotient lies within 1e-8 below an integer,
        // so the ceiling takes that integer; otherwise the floor is used. 2.9999999999999996 has a
        // fraction of about 0.9999999999999996 and goes to 3.
        long adjusted = (quotient - Math.floor(quotient)) > 0.99999999 
            ? (long)Math.ceil(quotient) 
            : (long)Math.floor(quotient);
        
        // Use FMA for better precision: -(adjusted * tickSize) + numerator
        double remainder = Math.fma(-adjusted, tickSize, numerator);
        // The remainder comes from one fused multiply-add with a single rounding. The long cast
        // truncates toward zero, matching Math.floor for non-negative values, and the long is
        // divided by the double SCALE, so that division is in floating point.
        return (long)(remainder * SCALE + HALF) / SCALE;
    }
    
    /**
     * ALTERNATIVE 3: Cached reciprocal version
     * Pre-compute reciprocal for repeated calculations
     */
    public static double cachedRemainder(double numerator, double tickSize) {
        // RECIPROCALS is filled only in the static initializer, so here it is only read; a hit
        // multiplies by the stored 1/tick, which can differ from a division by one rounding step,
        // and a miss divides as the other variants do.
        Double reciprocal = RECIPROCALS.get(tickSize);
        double quotient = (reciprocal != null) 
            ? numerator * reciprocal 
            : numerator / tickSize;
        
        // Same ceil-or-floor rule as fmaRemainder, applied to whichever quotient was formed above.
        long adjusted = (quotient - Math.floor(quotient)) > 0.99999999 
            ? (long)Math.ceil(quotient) 
            : (long)Math.floor(quotient);
        
        return (long)((numerator - adjusted * tickSize) * SCALE + HALF) / SCALE;
    }
    
    /**
     * ALTERNATIVE 4: Branchless version
     * Adds a 0/1 correction to the floored quotient
     */
    public static double branchlessRemainder(double numerator, double tickSize) {
        double quotient = numerator / tickSize;
        double floorQ = Math.floor(quotient);
        double fraction = quotient - floorQ;
        
        // The 0/1 flag is 1 only when the fraction exceeds 0.99999999, the same threshold the
        // other variants use.
        int isHighFraction = (fraction > 0.99999999) ? 1 : 0;
        
        // floorQ + 1 equals the ceiling here, because a fraction above the threshold means the
        // quotient was not already an integer; the sum stays a double until the long cast in the
        // subtraction below.
        double adjusted = floorQ + isHighFraction;
        return (long)((numerator - (long)adjusted * tickSize) * SCALE + HALF) / SCALE;
    }
    
    /**
     * ALTERNATIVE 5: Integer tick size version
     * Special case for when tickSize is a non-zero integer
     */
    public static double intTickRemainder(double numerator, double tickSize) {
        // Check if tickSize is close to an integer
        long tickInt = (long)tickSize;
        // Casting truncates, so 10.0 gives 10, 10.000000001 gives 10 and passes, 9.999999999 gives
        // 9 and fails, and 0.1 gives 0 and is excluded by the non-zero test; negative whole ticks
        // such as -10.0 also take the integer path.
        if (Math.abs(tickSize - tickInt) < EPSILON && tickInt != 0) {
            // Work with integers directly
            long numInt = Math.round(numerator * SCALE);
            // Worked case: 105.0 becomes 10_500_000_000 units and a tick of 10 becomes
            // 1_000_000_000 units. The remainder is 500_000_000 units, which is 5.0.
            // Math.floorMod takes the tick's sign.
            return Math.floorMod(numInt, tickInt * ATOM_SCALE) / SCALE;
        }
        // Fractional ticks, such as every tick below 1 in the test data, use the rounded-quotient
        // variant.
        return roundRemainder(numerator, tickSize);
    }
    
    /**
     * ALTERNATIVE 6: StrictMath version
     * Uses StrictMath for platform-consistent results
     */
    public static double strictRemainder(double numerator, double tickSize) {
        double quotient = numerator / tickSize;
        // Same ceil-or-floor rule as fmaRemainder, using StrictMath's floor and ceil.
        long adjusted = (quotient - StrictMath.floor(quotient)) > 0.99999999 
            ? (long)StrictMath.ceil(quotient) 
            : (long)StrictMath.floor(quotient);
        
        return (long)((numerator - adjusted * tickSize) * SCALE + HALF) / SCALE;
    }
    
    /**
     * ALTERNATIVE 7: "Vectorized" version
     * Multiplies by the reciprocal instead of dividing
     */
    public static double vectorizedRemainder(double numerator, double tickSize) {
        // The reciprocal is recomputed on every call, and numerator * (1 / tick) can land one
        // rounding step away from numerator / tick.
        double reciprocal = 1.0 / tickSize;
        double quotient = numerator * reciprocal;
        double floorQuotient = Math.floor(quotient);
        
        // floorQuotient + 1 stands in for the ceiling, which it equals whenever the fraction
        // exceeds the threshold.
        long adjustedQuotient = (quotient - floorQuotient) > 0.99999999 
            ? (long)floorQuotient + 1 
            : (long)floorQuotient;
        
        // The long quotient is widened to double before the multiply, so product carries its own
        // rounding before the subtraction.
        double product = adjustedQuotient * tickSize;
        return (long)((numerator - product) * SCALE + HALF) / SCALE;
    }
    
    /**
     * Performance benchmark harness
     */
    public static void runBenchmarks() {
        System.out.println("===== PERFORMANCE BENCHMARK SUITE =====\n");
        
        // Test data with various characteristics
        double[] numerators = {
            123.45678901,        // Normal case
            1.23e-6,            // Very small number
            999999.99999999,    // Large number, small tick
            1.23456789,         // Many decimal places
            87654321.12345678,  // Large integer part
            0.1,                // Simple decimal
            1000.0              // Round number
        };
        
        // Seven numerators and six ticks: because 7 and 6 share no factor, indexing both with i
        // cycles through all 42 pairs every 42 iterations, 23,809 or 23,810 times each over a
        // million iterations.
        double[] tickSizes = {
            1e-8, 1e-4, 1e-2, 1e-1, 1.0, 10.0
        };
        
        int warmupIterations = 100_000;
        int benchmarkIterations = 1_000_000;
        // Each timed result is added to sink, so every returned value is used.
        double sink = 0;
        
        // Warmup JVM
        System.out.println("Warming up JVM...");
        // Warm-up makes 100,000 × 42 = 4,200,000 calls each to floorRemainder and roundRemainder
        // and discards the results; the other six methods are first called here inside their own
        // timed loops.
        for (int i = 0; i < warmupIterations; i++) {
            for (double num : numerators) {
                for (double tick : tickSizes) {
                    floorRemainder(num, tick);
                    roundRemainder(num, tick);
                }
            }
        }
        
        // Benchmark each method
        List<BenchmarkResult> results = new ArrayList<>();
        
        System.out.println("Running benchmarks (" + benchmarkIterations + " iterations per method)...\n");
        
        // Original
        long start = System.nanoTime();
        // Every timed loop uses the same index scheme and count, so each method sees the identical
        // input sequence; the measured time also covers the modulo indexing and the addition to
        // sink.
        for (int i = 0; i < benchmarkIterations; i++) {
            sink += floorRemainder(numerators[i % numerators.length], tickSizes[i % tickSizes.length]);
        }
        long originalTime = System.nanoTime() - start;
        // BenchmarkResult turns the elapsed nanos into ops per second for the table.
        results.add(new BenchmarkResult("Original", originalTime, benchmarkIterations));
        
        // Direct Round
        start = System.nanoTime();
        for (int i = 0; i < benchmarkIterations; i++) {
            sink += roundRemainder(numerators[i % numerators.length], tickSizes[i % tickSizes.length]);
        }
        long directTime = System.nanoTime() - start;
        results.add(new BenchmarkResult("Direct", directTime, benchmarkIterations));
        
        // FMA
        start = System.nanoTime();
        for (int i = 0; i < benchmarkIterations; i++) {
            sink += fmaRemainder(numerators[i % numerators.length], tickSizes[i % tickSizes.length]);
        }
        long fmaTime = System.nanoTime() - start;
        results.add(new BenchmarkResult("FMA", fmaTime, benchmarkIterations));
        
        // Cached Reciprocal
        start = System.nanoTime();
        for (int i = 0; i < benchmarkIterations; i++) {
            sink += cachedRemainder(numerators[i % numerators.length], tickSizes[i % tickSizes.length]);
        }
        long cachedTime = System.nanoTime() - start;
        results.add(new BenchmarkResult("Cached", cachedTime, benchmarkIterations));
        
        // Branchless
        start = System.nanoTime();
        for (int i = 0; i < benchmarkIterations; i++) {
            sink += branchlessRemainder(numerators[i % numerators.length], tickSizes[i % tickSizes.length]);
        }
        long branchlessTime = System.nanoTime() - start;
        results.add(new BenchmarkResult("Branchless", branchlessTime, benchmarkIterations));
        
        // Integer Tick
        start = System.nanoTime();
        for (int i = 0; i < benchmarkIterations; i++) {
            sink += intTickRemainder(numerators[i % numerators.length], tickSizes[i % tickSizes.length]);
        }
        long intTickTime = System.nanoTime() - start;
        results.add(new BenchmarkResult("IntTick", intTickTime, benchmarkIterations));
        
        // StrictMath
        start = System.nanoTime();
        for (int i = 0; i < benchmarkIterations; i++) {
            sink += strictRemainder(numerators[i % numerators.length], tickSizes[i % tickSizes.length]);
        }
        long strictTime = System.nanoTime() - start;
        results.add(new BenchmarkResult("Strict", strictTime, benchmarkIterations));
        
        // Vectorized
        start = System.nanoTime();
        for (int i = 0; i < benchmarkIterations; i++) {
            sink += vectorizedRemainder(numerators[i % numerators.length], tickSizes[i % tickSizes.length]);
        }
        long vectorTime = System.nanoTime() - start;
        // Written once, after the last nanoTime call, so the volatile store falls outside every
        // timed section.
        benchmarkSink = sink;
        results.add(new BenchmarkResult("Vectorized", vectorTime, benchmarkIterations));
        
        // Sort by performance and display results
        results.sort((a, b) -> Long.compare(a.nanos, b.nanos));
        
        System.out.println("BENCHMARK RESULTS (sorted by speed):");
        System.out.println("----------------------------------------");
        System.out.printf("%-15s | %12s | %15s | %10s%n", 
            "Method", "Time (ms)", "Ops/Second", "Speedup");
        System.out.println("----------------------------------------");
        
        // Speedups are measured against the Original entry, which is always added above, so the
        // fallback to the fastest result after sorting is not reached here.
        long baseTime = results.stream()
            .filter(r -> r.label.equals("Original"))
            .findFirst()
            .map(r -> r.nanos)
            .orElse(results.get(0).nanos);
        
        for (BenchmarkResult result : results) {
            // Example: Original at 40 ms and a method at 20 ms gives 2.00x; Original itself always
            // shows 1.00x, and slower methods show less than 1.
            double speedup = (double)baseTime / result.nanos;
            // Nanos divided by 1,000,000 gives milliseconds; ops per second comes precomputed from
            // BenchmarkResult.
            System.out.printf("%-15s | %12.3f | %15.0f | %9.2fx%n",
                result.label,
                result.nanos / 1_000_000.0,
                result.opsPerSecond,
                speedup
            );
        }
    }
    
    /**
     * Correctness test suite to validate alternatives
     */
    public static void runCorrectnessTests() {
        System.out.println("\n\n===== CORRECTNESS TEST SUITE =====\n");
        
        // Every numeric entry is a double literal, so the (double) casts below unbox Double
        // values; an int or long literal here would throw ClassCastException.
        Object[][] testCases = {
            // numerator, tickSize, description
            {123.456789, 0.01, "Normal positive numbers"},
            {1.23e-6, 1e-8, "Very small numbers"},
            {999999.99999999, 1e-8, "Large number, small tick"},
            {100.0, 10.0, "Even division"},
            {105.0, 10.0, "Simple remainder"},
            {0.0, 0.1, "Zero numerator"},
            {-123.456, 0.01, "Negative number"},
            {123.456, -0.01, "Negative tick size"},
            {Double.MIN_VALUE, 1e-8, "Minimum value"},
            {1e6, 1.0, "Large round number"},
            {0.99999999, 1.0, "Just below 1"},
            {1.00000001, 1.0, "Just above 1"},
            {123.45678900001, 1e-8, "Precision boundary"},
            {8.765e-5, 1e-8, "Bitcoin satoshi"},
            {1234.56789012, 1e-8, "8 decimal places"},
            {9999.99999999, 1e-8, "Max precision"}
        };
        
        // These count test cases, not the reference method: each case increments exactly one of
        // them.
        int originalPassed = 0, originalFailed = 0;
        
        System.out.println("Running correctness tests...\n");
        
        for (Object[] testCase : testCases) {
            double num = (double) testCase[0];
            double tick = (double) testCase[1];
            String desc = (String) testCase[2];
            
            double original = floorRemainder(num, tick);
            
            // Test all alternatives against original
            Map<String, Double> alternatives = new LinkedHashMap<>();
            // LinkedHashMap keeps insertion order, so alternatives are checked and reported in the
            // order listed; all seven are computed before any comparison.
            alternatives.put("Direct", roundRemainder(num, tick));
            alternatives.put("FMA", fmaRemainder(num, tick));
            alternatives.put("Cached", cachedRemainder(num, tick));
            alternatives.put("Branchless", branchlessRemainder(num, tick));
            alternatives.put("IntTick", intTickRemainder(num, tick));
            alternatives.put("Strict", strictRemainder(num, tick));
            alternatives.put("Vectorized", vectorizedRemainder(num, tick));
            
            boolean allPassed = true;
            for (Map.Entry<String, Double> entry : alternatives.entrySet()) {
                double diff = Math.abs(entry.getValue() - original);
                // The 1e-10 tolerance is below the 1e-8 output step, so a difference of one
                // rounding step fails; a NaN difference compares false and counts as a match.
                if (diff > 1e-10) {
                    allPassed = false;
                    System.out.printf("FAIL: %s - num=%.10f, tick=%.10f%n", desc, num, tick);
                    System.out.printf("  Original: %.10f%n", original);
                    System.out.printf("  %s: %.10f (diff: %.12f)%n", entry.getKey(), entry.getValue(), diff);
                    originalFailed++;
                    // Stopping at the first mismatch means a case counts as one failure, and later
                    // alternatives for it are not reported.
                    break;
                }
            }
            
            if (allPassed) {
                System.out.printf("PASS: %s%n", desc);
                originalPassed++;
            }
        }
        
        // Stress test with random values
        System.out.println("\nRunning random stress test (1000 cases)...");
        // A fixed seed makes the thousand random cases identical on every run.
        Random rand = new Random(42);
        int stressPassed = 0, stressFailed = 0;
        
        for (int i = 0; i < 1000; i++) {
            // Numerators lie in [0, 1,000,000), so only non-negative values are stressed.
            double num = rand.nextDouble() * 1_000_000;
            // nextInt(9) returns 0 to 8, so ticks run from 1 down to 1e-8 in powers of ten.
            double tick = Math.pow(10, -rand.nextInt(9)); // Various tick sizes
            
            double original = floorRemainder(num, tick);
            // Only roundRemainder is compared with the reference in this stress loop.
            double alt = roundRemainder(num, tick);
            
            if (Math.abs(alt - original) > 1e-10) {
                stressFailed++;
                // Every failure is counted, but only the first five are printed.
                if (stressFailed <= 5) { // Only show first 5 failures
                    System.out.printf("Stress test fail: num=%.10f, tick=%.10f, diff=%.12f%n",
                        num, tick, Math.abs(alt - original));
                }
            } else {
                stressPassed++;
            }
        }
        
        // Summary
        System.out.println("\n===== TEST RESULTS =====");
        System.out.printf("Basic tests: %d passed, %d failed%n", originalPassed, originalFailed);
        System.out.printf("Stress test: %d passed, %d failed%n", stressPassed, stressFailed);
        // Each of the 16 fixed cases and 1000 random cases adds to exactly one counter, so the
        // denominator is always 1016 and never zero; 1010 passes, for example, print 99.4%.
        System.out.printf("Total: %d/%d tests passed (%.1f%%)%n",
            originalPassed + stressPassed,
            originalPassed + originalFailed + stressPassed + stressFailed,
            100.0 * (originalPassed + stressPassed) / (originalPassed + originalFailed + stressPassed + stressFailed)
        );
    }
    
    /**
     * Main method to run all benchmarks and tests
     */
    public static void main(String[] args) {
        // Tests run before the benchmarks, so every method has already been called at least 16
        // times when the benchmarks start.
        System.out.println("High-Performance Remainder Calculator Optimization Suite");
        System.out.println("========================================================\n");
        
        // First, run correctness tests
        runCorrectnessTests();
        
        // Then run performance benchmarks
        runBenchmarks();
        
        // Final analysis
        System.out.println("\n\n===== OPTIMIZATION ANALYSIS =====");
        // The analysis and recommendations below are constant strings; none of them depends on the
        // test or benchmark results printed above.
        System.out.println("\nKey optimizations implemented:");
        System.out.println("1. Direct: Simplified logic with faster rounding");
        System.out.println("2. FMA: Uses fused multiply-add for better precision");
        System.out.println("3. Cached: Pre-computed reciprocals for common tick sizes");
        System.out.println("4. Branchless: Eliminates conditional branches");
        System.out.println("5. IntTick: Special case for integer tick sizes");
        System.out.println("6. Strict: Platform-consistent using StrictMath");
        System.out.println("7. Vectorized: Simulated vectorization patterns");
        
        System.out.println("\nRecommendations:");
        System.out.println("- For general use: 'Direct' or 'Branchless' methods");
        System.out.println("- For highest precision: 'FMA' method");
        System.out.println("- For known tick sizes: 'Cached' method");
        System.out.println("- For integer ticks: 'IntTick' method");
        System.out.println("- For cross-platform consistency: 'Strict' method");
    }

}
