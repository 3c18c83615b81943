package org.ng.exocharts.desktop.connectors.bybit_inverse;

/**
 * Assertions are counted and printed, never thrown, so a test runs to its end.
 */
class BybitRaceReproductionTest$TestCtx {
    final String name;
    /**
     * Not synchronized, so asserts should come from one thread.
     */
    int failures = 0;
    BybitRaceReproductionTest$TestCtx(String n) { this.name = n; }
    void assertTrue(boolean cond, String msg) {
        if (!cond) { failures++; System.out.println("  FAIL [" + name + "] " + msg); }
    }
    void assertEquals(int expected, int actual, String msg) {
        if (expected != actual) {
            failures++;
            System.out.println("  FAIL [" + name + "] expected=" + expected + " actual=" + actual + " : " + msg);
        }
    }
    void assertSame(Object expected, Object actual, String msg) {
        // Compares references with !=, not equals().
        if (expected != actual) {
            failures++;
            System.out.println("  FAIL [" + name + "] expected same reference: " + msg);
        }
    }
    /**
     * PASS and the description print only when no assertion failed.
     */
    void report(String what) {
        if (failures == 0) {
            System.out.println("  PASS: " + name);
            System.out.println("    -> " + what);
        } else {
            System.out.println("  " + failures + " assertion(s) failed in " + name);
        }
    }
}
