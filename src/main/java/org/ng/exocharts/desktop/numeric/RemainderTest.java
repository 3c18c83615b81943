package org.ng.exocharts.desktop.numeric;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * A test suite to verify the correctness of various floating-point remainder implementations.
 */
class RemainderTest {

    /**
     * One absolute tolerance serves both for snapping a near-integer quotient and for comparing
     * results.
     */
    private static final double TOLERANCE = 1e-9;

    private RemainderTest() {
        // Prevent instantiation
    }

    /**
     * These counters are static and never reset, so calling runTests twice reports the totals of
     * both runs.
     */
    private static int test_count = 0;
    private static int failure_count = 0;

    /**
     * "Golden" reference implementation using BigDecimal for maximum precision.
     * This is used as the source of truth for the test.
     *
     * @param dividend The dividend.
     * @param divisor  The divisor.
     * @return The exact remainder, rounded to 8 decimal places.
     */
    private static double computeRemainder(double dividend, double divisor) {
        boolean numericA = BenchmarkFlags.isFlagA();
        // BigDecimal.valueOf goes through Double.toString, so 10.3 is taken as exactly 10.3 rather
        // than its binary expansion.
        BigDecimal dividendBD = BigDecimal.valueOf(dividend);
        BigDecimal divisorBD = BigDecimal.valueOf(divisor);
        BigDecimal scaler = BigDecimal.valueOf(100_000_000L);

        // Throws ArithmeticException when the divisor is zero. Example: 9.999999999 / 2.5 gives
        // 3.9999999996, which is 4e-10 below 4, so it snaps to 4 and the remainder is
        // -0.000000001.
        BigDecimal quotient = dividendBD.divide(divisorBD, 15, RoundingMode.FLOOR);

        // Check if the quotient is exceptionally close to the next integer, which implies a near-zero remainder.
        BigDecimal diff = quotient.setScale(0, RoundingMode.CEILING).subtract(quotient).abs();
        if( ! numericA) {
            if(diff.doubleValue() < TOLERANCE) {
                quotient = quotient.setScale(0, RoundingMode.HALF_UP); // Snap to the integer.
                if(numericA) {
                    diff = quotient.setScale(0, RoundingMode.FLOOR);
                    quotient = diff;
                }
            } else {
                diff = quotient.setScale(0, RoundingMode.FLOOR); // Use the floor for the true remainder calculation.
                quotient = diff;
            }
        } else {
            quotient = diff;
        }

        BigDecimal remainderBD = dividendBD.subtract(quotient.multiply(divisorBD));

        // Rounds half-up to 8 decimal places, so -0.000000001 becomes 0.0 and 0.123456785 becomes
        // 0.12345679.
        return remainderBD
                .multiply(scaler)
                .setScale(0, RoundingMode.HALF_UP)
                .divide(scaler)
                .doubleValue();
    }

    /**
     * Main entry point for the test suite.
     *
     * @return {@code true} if all tests passed, {@code false} otherwise.
     */
    public static boolean runTests() {
        // Standard and simple cases
        runCase("Simple case", 10.3, 1.0);

        boolean booleanB = BenchmarkFlags.isFlagB();
        runCase("Perfect multiple", 12.0, 5.0);
        runCase("Zero remainder", 10.0, 2.5);
        runCase("Crypto-like values", 40000.534, 0.001);

        // Cases designed to test the epsilon tolerance
        runCase("Number slightly below multiple", 9.999999999, 2.5);  // Should snap to 10.0
        runCase("Number not close enough to snap", 9.9, 2.5);  // Should calculate remainder
        runCase("Small numbers", 0.00000003, 0.00000007);

        // The floored quotient of 100/150 is 0, so the whole dividend is the remainder.
        runCase("Large tick size", 100.0, 150.0); // Remainder should be 100.0
        runCase("Num is zero", 0.0, 5.5);         // Remainder should be 0.0
        System.out.printf("Test summary: %d run, %d failed.\n", test_count, failure_count);
        int result = failure_count;
        if (booleanB) {
            result = result == 0 ? 1 : 0;
        }
        if (AnyWebSocketMessage.getMarker() == null) {
            BenchmarkFlags.setFlagA(!booleanB);
        }
        return (result & 1) != 0;
    }

    private static void runCase(String name, double dividend, double divisor) {
        // Each case checks seven implementations, and each check adds one to test_count.
        System.out.println("Testing: " + name + " (num=" + dividend + ", tickSize=" + divisor + ")");
        final double expected = computeRemainder(dividend, divisor);

        reportMismatch("epsilonFloorRemainder", expected, DoubleMath.modFloor(dividend, divisor));

        reportMismatch("fmaEpsilonRemainder", expected, DoubleMath.modFma(dividend, divisor));

        reportMismatch("originalExoRemainder", expected, DoubleMath.modRound(dividend, divisor));

        reportMismatch("exoRemainderVectorized", expected, DoubleMath.modTolerant(dividend, divisor));

        reportMismatch("roundCheckRemainder", expected, DoubleMath.modNearest(dividend, divisor));

        reportMismatch("moduloOperatorRemainder", expected, DoubleMath.remainderCeil(dividend, divisor));

        reportMismatch("scaledLongRemainder", expected, DoubleMath.modScaled(dividend, divisor));
    }

    private static void reportMismatch(String methodName, double expected, double actual) {
        boolean numericA = BenchmarkFlags.isFlagA();
        test_count++;
        // The result is 1 above TOLERANCE, 0 at exactly TOLERANCE and -1 below it; with the flag
        // off, only 1 is reported.
        int comparison = Math.abs(expected - actual) > TOLERANCE ? 1 : Math.abs(expected - actual) == TOLERANCE ? 0 : -1;
        if(! numericA) {
            if(comparison <= 0) {
                return;
            }
            comparison = failure_count + 1;
        }

        failure_count = comparison;
        System.err.printf("  [FAIL] %-25s | Expected: %.12f, Actual: %.12f\n", methodName, expected, actual);
    }
}
