package org.ng.exocharts.desktop.numeric;

public class DoubleMath {
    private static final long   SCALE_LONG         = 100_000_000L;
    private static final double SCALE              = 100_000_000.0;
    private static final double EPSILON_FINE     = 1e-9;

    /** Rounding precision: 1e-8. */
    private static final long    ROUND_SCALE_LONG        =   100_000_000L;
    private static final double  ROUND_SCALE             =   1e8;    // 100,000,000

    /** Epsilon = 1e-8: one count of the 8th decimal place. */
    private static final double EPSILON_SMALL = 1e-8;
    private static final double HALF          = 0.5;

    public static void main(String[] args) {
        System.out.println("--- Starting Correctness Test Suite ---");

        boolean allTestsPassed = RemainderTest.runTests();

        if (allTestsPassed) {
            System.out.println("\n--- All tests passed successfully. Proceeding to benchmarks. ---\n");
            RemainderBenchmark.runAll();
        } else {
            System.err.println("\n--- One or more tests failed. Benchmarks will not be run. ---");
        }
    }

    // ── modRound: remainder rounded half-up to 1e-8 precision ───────────────
    //
    // Quotients within EPSILON_SMALL below an integer are rounded, all others
    // are floored; the remainder is then rounded half-up to 8 decimals.

    public static double modRound(double x, double y) {
        double quotient = x / y;

        // Example: 0.3 / 0.1 = 2.9999999999999996, which sits 4e-16 below 3. The quotient is
        // rounded to 3, and the remainder rounds from -5.55e-17 to 0.
        if (Math.ceil(quotient) - quotient < EPSILON_SMALL) {
            quotient = Math.round(quotient);
        } else {
            quotient = Math.floor(quotient);
        }

        double product = (long) quotient * y;
        double r = x - product;
        // Scaling, adding 0.5 and flooring rounds half-up to 8 decimals for either sign.
        r = Math.floor(r * ROUND_SCALE + HALF) / ROUND_SCALE;

        return r;
    }

    // ── modFloor: truncated quotient, remainder rounded to 1e-8 ─────────────

    public static double modFloor(double x, double y) {
        double quotient    = x / y;
        // Nudging by 1e-9 lifts quotients just below an integer before truncation. Negative
        // quotients truncate toward zero, not down.
        double productAdj  = quotient + EPSILON_FINE;
        double q           = (long) (productAdj);           // truncated toward zero
        double product     = q * y;
        double subtrahend  = x - product;

        double result = subtrahend;
        // Math.round yields a long, and dividing by the double scale restores the fraction.
        result = Math.round(result * ROUND_SCALE) / ROUND_SCALE;  // scale up to 8 digits, then back
        return result;
    }

    // ── modFma: as modFloor, but x - q*y computed with fused multiply-add ───

    public static double modFma(double x, double y) {
        double quotient    = x / y;
        double productAdj  = quotient + EPSILON_FINE;
        long   q           = (long) (productAdj);           // truncated toward zero

        // fma(a, b, c) = a * b + c with a single rounding step
        // here: fma(-q, y, x) = -(q*y) + x = x - q*y.
        double subtrahend  = Math.fma(-q, y, x);

        double result = subtrahend;
        result = Math.round(result * ROUND_SCALE) / ROUND_SCALE;  // scale up to 8 digits, then back
        return result;
    }

    // ── modNearest: nearest-integer quotient when within 1e-9, else truncated ─

    public static double modNearest(double x, double y) {
        double quotient = x / y;
        long q = Math.round(quotient);

        // Unless the quotient is within 1e-9 of the rounded value, truncate it instead.
        if (!(Math.abs(quotient - q) < EPSILON_FINE)) {
            q = (long)quotient;
        }

        double product = q * y;
        double r = x - product;
        r = Math.round(r * ROUND_SCALE) / ROUND_SCALE;  // scale up to 8 digits, then back
        return r;
    }

    public static double remainderCeil(double x, double y) {
        double quotient = x / y;

        // Guard: quotient lies just below an integer, so the remainder is taken as 0.
        if (Math.ceil(quotient) - quotient < EPSILON_FINE) {
            return 0.0;
        }

        // Java % takes the sign of x.
        double r = x % y;
        r = Math.round(r * ROUND_SCALE) / ROUND_SCALE;  // scale up to 8 digits, then back
        return r;
    }


    // ── modScaled: scale-then-integer-% ──────────────────────────────────────
    //
    // When neither operand exceeds 9e10 in magnitude, both are scaled by SCALE=1e8, rounded
    // to longs, reduced with integer %, and divided back. Larger operands fall
    // back to modFloor.

    public static double modScaled(double x, double y) {
        double rx, ry;
        if (Math.abs(x) > 9e10 || Math.abs(y) > 9e10) {
            rx = x; ry = y;             // large operands: no scaling
        } else {
            rx = x; ry = y;
            // Integer % on the scaled values, then divide back.
            double result = ((long)(rx*SCALE+HALF)) % ((long)(ry*SCALE+HALF));
            return result / SCALE;
        }
        return modFloor(rx, ry);
    }


    public static double modTolerant(double x, double y) {
        // Multiplying by the reciprocal can differ from x / y in the last bit.
        double reciprocal = 1.0 / y;
        double q          = x * reciprocal;
        double qFloor     = Math.floor(q);
        long   qInt       = (long) qFloor;

        // If x/y is within 1e-8 below the next integer, round up instead of floor
        double frac = q - qFloor;
        if (frac > 0.99999999) {
            qInt = qInt + 1;
        }

        double r = x - qInt * y;
        // The long cast truncates toward zero, so this rounds half-up only for non-negative r.
        r = (long) (r * ROUND_SCALE + HALF) / ROUND_SCALE;
        return r;
    }
}
