/*
 * Computes a value's remainder modulo a tick size in several interchangeable formulations, most of
 * which snap a quotient lying just below an integer up to it and round the result to 8 decimals.
 * ALL_IMPLEMENTATIONS labels each formulation as a RemainderFunction. The test routines check
 * every entry after the first against the first and against the range [0, tick). The benchmark
 * times every entry over shared random inputs, and main then prints each entry's result for one
 * sample.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/** Utility methods for computing numeric remainders with respect to a tick. */
public final class RemainderMath {

   /**
    * Snap threshold on the distance from a quotient to the next integer; roundToEighth also
    * multiplies by it in place of dividing by SCALE.
    */
   private static final double EPSILON = 1e-8;        // for 8-digit quantization checks
   private static final double SCALE = 1e8;           // 8-decimal scaling
   private static final double EPSILON_TOL = 1e-8;
   private static final double HALF = 0.5;

   /**
    * Each timed pass stores its sum here, so the volatile write keeps the loop's results in use.
    */
   private static volatile double SINK; // блэкхол

   /**
    * Entry 0 is the reference the tests compare against and skip; the benchmark and demo walk all
    * entries in this order.
    */
   private static final List<NamedRemainder> ALL_IMPLEMENTATIONS = List.of(
           new NamedRemainder("baseline", RemainderMath::remainderRoundedQuotient),
           new NamedRemainder("exoRemainderFast", RemainderMath::remainderFlooredQuotient),
           new NamedRemainder("exoRemainderVectorized", RemainderMath::remainderBranchlessFloor),
           new NamedRemainder("exoRemainderBranchless", RemainderMath::remainderCeilBranchless),
           new NamedRemainder("A1_reciprocalFMA", RemainderMath::remainderReciprocalFma),
           new NamedRemainder("A3_reciprocalMul", RemainderMath::remainderReciprocal),
           new NamedRemainder("A5_origTuned", RemainderMath::remainderCeilFma),
           new NamedRemainder("A6_reciprocalCompact", RemainderMath::remainderFloorFma),
           new NamedRemainder("exoRemainderFast 2", RemainderMath::remainderFlooredQuotient),
           new NamedRemainder("alt1", RemainderMath::remainderFloorEpsilon)

   );


   /**
    * Allowed gap between a variant and the reference, and slack on the range check.
    */
   private static final double ASSERT_TOL = 5e-10;

   /**
    * Takes the rounded quotient when it lies within EPSILON below its ceiling, else the floor, and
    * rounds num - k*tick half-up to 8 decimals. For 0.3 and 0.1 the quotient is
    * 2.9999999999999996, so k = 3 and the tiny negative difference rounds to 0. For 99.99999999
    * and 0.01 the gap to the ceiling is about 1e-6, so k = 9999 and the result is 0.00999999.
    */
   public static double remainderRoundedQuotient(final double num, final double tickSize) {
      final double div = num / tickSize;
      final double ceil = Math.ceil(div);
      final double k = (ceil - div) < EPSILON
              ? Math.round(div)
              : Math.floor(div);
      return Math.floor((num - (long) k * tickSize) * SCALE + HALF) / SCALE;
   }

   /**
    * Runs exactly the steps of remainderRoundedQuotient, so both return identical results.
    */
   public static double remainderFlooredQuotient(final double num, final double tickSize) {
      final double div = num / tickSize;
      final double ceil = Math.ceil(div);
      final double k = (ceil - div) < EPSILON
              ? Math.round(div)
              : Math.floor(div);
      return Math.floor((num - (long) k * tickSize) * SCALE + HALF) / SCALE;
   }

   /**
    * Rounds half-up to 8 decimals by multiplying by 1e-8, so the last bit can differ from dividing
    * by 1e8.
    */
   private static double roundToEighth(final double value) {
      return Math.floor(value * SCALE + HALF) * EPSILON;
   }

   /**
    * The long cast truncates toward zero, so negative non-integers step down one: -2.5 casts to -2
    * and yields -3, while 3.7 yields 3.
    */
   private static long floorToLong(final double value) {
      final long floorValue = (long) value;
      return (value < floorValue) ? floorValue - 1L : floorValue;
   }


   /**
    * Multiplies by the reciprocal instead of dividing, and bumps k when 1 - (q - k), the distance
    * to the next integer, is under EPSILON. fma then rounds num - tick*k only once.
    */
   public static double remainderReciprocalFma(final double num, final double tickSize) {
      final double invTick = 1.0D / tickSize;
      final double q = num * invTick;
      final long k = floorToLong(q);
      final double frac = 1.0D - (q - k);
      final long adjust = frac < EPSILON ? k + 1L : k;
      final double remainder = Math.fma(-tickSize, adjust, num);
      return roundToEighth(remainder);
   }

   /**
    * Java's % keeps the dividend's sign, so a negative result moves up one tick: -0.25 % 0.1 is
    * about -0.05, giving about 0.05. A value within EPSILON*tick of a full tick, a threshold
    * relative to the tick, becomes 0.
    */
   public static double remainderModulo(final double num, final double tickSize) {
      final double mod = num % tickSize;
      final double adjusted = (mod < 0.0D) ? mod + tickSize : mod;
      final double complement = tickSize - adjusted;
      final double thresholdDelta = EPSILON * tickSize;
      final double rawRemainder = (complement < thresholdDelta) ? 0.0D : adjusted;
      return roundToEighth(rawRemainder);
   }

   /**
    * Same snapping as remainderReciprocalFma, but the product and the subtraction are each rounded
    * separately.
    */
   public static double remainderReciprocal(final double num, final double tickSize) {
      final double invTick = 1.0D / tickSize;
      final double q = num * invTick;
      final long k = floorToLong(q);
      final double frac = 1.0D - (q - k);
      final long adjusted = frac < EPSILON ? k + 1L : k;
      final double approx = adjusted * tickSize;
      return roundToEighth(num - approx);
   }

   /**
    * Rounds both operands to whole units of 1e-8 and reduces them with integer %. For 1.25 and
    * 0.1, n = 125000000, t = 10000000 and m = 5000000, giving 0.05. Non-positive ticks, oversized
    * operands and ticks below 5e-9, which round to t = 0, go to remainderReciprocalFma instead.
    */
   public static double remainderScaledLong(final double num, final double tickSize) {
      if (tickSize <= 0.0D || Math.abs(num) > 1.152921504606847e10D || Math.abs(tickSize) > 1.152921504606847e10D) {
         return remainderReciprocalFma(num, tickSize);
      }

      final long n = Math.round(num * SCALE);
      final long t = Math.round(tickSize * SCALE);
      if (t <= 0L) return remainderReciprocalFma(num, tickSize);

      long m = n % t;
      // Long % keeps the sign of n, so negatives are moved into [0, t).
      if (m < 0) m += t;
      return m / SCALE;
   }

   /**
    * Uses the baseline's ceiling test, with reciprocal multiplication and fma for the subtraction.
    */
   public static double remainderCeilFma(final double num, final double tickSize) {
      final double invTick = 1.0D / tickSize;
      final double q = num * invTick;
      final double ceil = Math.ceil(q);
      double remainder = (ceil - q < EPSILON) ? Math.fma(-tickSize, Math.round(q), num)
              : Math.fma(-tickSize, (long) Math.floor(q), num);
      return roundToEighth(remainder);
   }

   public static double remainderFloorFma(final double num, final double tickSize) {
      final double invTick = 1.0D / tickSize;
      final double q = num * invTick;
      long k = floorToLong(q);
      if ((1.0D - (q - k)) < EPSILON) ++k;
      return roundToEighth(Math.fma(-tickSize, k, num));
   }

   /**
    * Adds a fixed bias just under EPSILON before flooring, so near-integer quotients land on the
    * next integer. A zero tick returns 0 before any division.
    */
   public static double remainderFloorEpsilon(final double num, final double tickSize) {
      if (tickSize == 0.0D) return 0.0D;
      long k = (long) Math.floor(num / tickSize + 9.900000000000001e-09);
      return Math.floor((num - k * tickSize) * SCALE + HALF) / SCALE;
   }

   /**
    * Bumps the floor when the fraction exceeds 0.99999999. The final long cast truncates rather
    * than floors, which changes the result only when res*SCALE + 0.5 is negative and non-integer:
    * -0.7 gives 0 here but -1 with floor.
    */
   public static double remainderCeilBranchless(final double num, final double tickSize) {
      double d = num / tickSize;
      double f = Math.floor(d), frac = d - f;
      long k = (long) (f + ((frac > 0.99999999) ? 1 : 0));
      double res = num - k * tickSize;
      return (long) (res * SCALE + HALF) / SCALE;
   }

   /**
    * Same steps as remainderCeilBranchless, but the quotient comes from multiplying by the
    * reciprocal.
    */
   public static double remainderBranchlessFloor(final double num, final double tickSize) {
      final double div = num * (1.0D / tickSize);
      final double floored = Math.floor(div);
      final double fractional = div - floored;
      final long base = (long) floored;
      final long quotient = fractional > 0.99999999 ? base + 1L : base;
      final double remainder = num - quotient * tickSize;
      return (long) (remainder * SCALE + HALF) / SCALE;
   }

   private static void runAllTests() {
      System.out.println("=== TESTS ===");
      runDeterministicTests();
      runRandomizedTests();
      System.out.println("All tests passed.\n");
   }

   /**
    * For each tick-value pair, every entry after index 0 must match the reference within
    * ASSERT_TOL and, for positive ticks, lie in [-ASSERT_TOL, tick + ASSERT_TOL). The first
    * failure throws.
    */
   private static void runDeterministicTests() {
      final double[] ticks = {1e-8, 1e-6, 1e-4, 1e-3, 1e-2, 0.05, 0.1, 0.25, 1.0, 2.5, 10.0};
      final double[] values = {0.0, 1.0, 2.0, -1.0, -2.0, 1.234_567_89, -1.234_567_89,
              99.999_999_99, -99.999_999_99, 1e-12, -1e-12, 1e6, -1e6, 1.999_999_999, -1.999_999_999,
              123_456.789_012_34, -123_456.789_012_34, 42.0, -42.0};

      for (double tick : ticks) {
         for (double value : values) {
            final double expected = remainderRoundedQuotient(value, tick);
            for (int i = 1; i < ALL_IMPLEMENTATIONS.size(); i++) {
               final NamedRemainder variant = ALL_IMPLEMENTATIONS.get(i);
               final double actual = variant.function.apply(value, tick);
               assertClose("Deterministic", variant.name, value, tick, expected, actual);
               if (tick > 0.0D) {
                  if (actual < -ASSERT_TOL || actual >= tick + ASSERT_TOL) {
                     throw new AssertionError(describeViolation(variant.name, value, tick, actual));
                  }
               }
            }
         }
      }
      System.out.println("Deterministic tests: OK");
   }

   /**
    * Of 20,000 draws, about one in five is moved just below a tick boundary by a deviation of up
    * to 1e-7, to exercise the snapping.
    */
   private static void runRandomizedTests() {
      final ThreadLocalRandom rnd = ThreadLocalRandom.current();
      final int iterations = 20_000;
      final double[] ticks = {1e-8, 5e-8, 1e-6, 1e-4, 1e-3, 1e-2, 0.05, 0.1, 0.25, 0.5, 1.0, 2.5, 10.0, 100.0};
      final double[] deviations = {0.0, 1e-12, 5e-12, 1e-10, 5e-10, 1e-9, 9.000000000000001e-09, 1e-7};

      for (int i = 0; i < iterations; i++) {
         final double tick = ticks[rnd.nextInt(ticks.length)];
         final double base = rnd.nextDouble(-1_000_000.0, 1_000_000.0);
         final double deviation = deviations[rnd.nextInt(deviations.length)];
         // With base 1.234 and tick 0.1, floor(12.34) + 1 = 13, so the value is 1.3 minus the
         // deviation.
         final double nearBoundary = (Math.floor(base / tick) + 1.0) * tick - deviation;
         final double value = rnd.nextInt(5) == 0 ? nearBoundary : base;

         final double expected = remainderRoundedQuotient(value, tick);
         for (int j = 1; j < ALL_IMPLEMENTATIONS.size(); j++) {
            final NamedRemainder variant = ALL_IMPLEMENTATIONS.get(j);
            final double actual = variant.function.apply(value, tick);
            assertClose("Randomized", variant.name, value, tick, expected, actual);
            if (tick > 0.0D) {
               if (actual < -ASSERT_TOL || actual >= tick + ASSERT_TOL) {
                  throw new AssertionError(describeViolation(variant.name, value, tick, actual));
               }
            }
         }
      }
      System.out.println("Randomized tests: OK");
   }

   private static void assertClose(final String scenario,
                                   final String name,
                                   final double value,
                                   final double tick,
                                   final double expected,
                                   final double actual) {
      // Written as a negated <=, so a NaN difference, for which every comparison is false, also
      // fails.
      if (!(Math.abs(expected - actual) <= ASSERT_TOL)) {
         throw new AssertionError(scenario + " mismatch [" + name + "] num=" + value +
                 " tick=" + tick + " expected=" + expected + " got=" + actual);
      }
   }

   private static String describeViolation(final String name,
                                           final double value,
                                           final double tick,
                                           final double remainder) {
      return "Range violation [" + name + "]: num=" + value +
              " tick=" + tick + " remainder=" + remainder;
   }

   private static void runBenchmark() {
      System.out.println("=== BENCHMARK ===");
      final int N = 600_000;
      final double[] nums = new double[N], ticks = new double[N];
      final ThreadLocalRandom rnd = ThreadLocalRandom.current();

      final double[] tickPalette = {1e-8, 5e-8, 1e-6, 1e-4, 1e-3, 1e-2, 0.05, 0.1, 0.25, 0.5, 1.0, 2.5, 10.0};
      for (int i = 0; i < N; i++) {
         ticks[i] = tickPalette[rnd.nextInt(tickPalette.length)];
         final double t = ticks[i];
         // Every 16th input is a multiple of the tick plus a fraction kept out of 0.49–0.51, which
         // keeps its remainder off the midpoint. The rest are uniform in (-1e6, 1e6).
         if ((i & 15) == 0) {
            final double k = rnd.nextLong(-1_000_000, 1_000_000);
            final double frac = rnd.nextBoolean() ? rnd.nextDouble(0.0, 0.49) : rnd.nextDouble(0.51, 0.999_999);
            nums[i] = k * t + frac * t;
         } else {
            nums[i] = rnd.nextDouble(-1_000_000.0, 1_000_000.0);
         }
      }

      // Untimed warmup pass over every entry; only the baseline's duration is printed.
      for (NamedRemainder variant : ALL_IMPLEMENTATIONS) {
         long start = System.nanoTime();
         double sink = 0.0;
         for (int i = 0; i < N; i++) {
            sink += variant.function.apply(nums[i], ticks[i]);
         }
         final long end = System.nanoTime();
         SINK = sink;
         if ("baseline".equals(variant.name)) {
            System.out.printf("Warmup completed. Baseline sample took ~%.3f ms%n", (end - start) / 1e6);
         }
      }

      // Keeps the fastest of five passes. A best of 3 ms gives 600000 / 0.003 = 200,000,000 ops/s.
      for (NamedRemainder variant : ALL_IMPLEMENTATIONS) {
         final int reps = 5;
         long best = Long.MAX_VALUE;
         double accumulator = 0.0;
         for (int r = 0; r < reps; r++) {
            long start = System.nanoTime();
            double acc = 0.0;
            for (int i = 0; i < N; i++) {
               acc += variant.function.apply(nums[i], ticks[i]);
            }
            final long end = System.nanoTime();
            SINK = acc;
            final long delta = end - start;
            if (delta < best) best = delta;
            accumulator += acc;
         }
         System.out.printf("%-24s  best: %8.3f ms   throughput: %10.0f ops/s%n",
                 variant.name, best / 1e6, N / (best / 1e9));
      }
      System.out.println();
   }

   /**
    * The demo value sits just below a multiple of the 0.01 tick.
    */
   public static void main(String[] args) {
      runBenchmark();
      final double num = 99.999_999_99;
      final double tick = 0.01;
      System.out.println("Demo:");
      for (NamedRemainder variant : ALL_IMPLEMENTATIONS) {
         final double remainder = variant.function.apply(num, tick);
         System.out.printf("  %-24s remainder(%f, %f) = %.10f%n", variant.name, num, tick, remainder);
      }
   }
}
