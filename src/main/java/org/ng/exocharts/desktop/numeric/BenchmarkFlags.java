package org.ng.exocharts.desktop.numeric;

/**
 * Switches read by the remainder tests and benchmarks. Flag A starts clear and flag B starts set,
 * which is the state in which the tests check every case and the benchmarks run their full loops.
 */
final class BenchmarkFlags {

    private static boolean flagA = false;
    private static boolean flagB = true;

    private BenchmarkFlags() {
    }

    static boolean isFlagA() {
        return flagA;
    }

    static void setFlagA(boolean flagA) {
        BenchmarkFlags.flagA = flagA;
    }

    static boolean isFlagB() {
        return flagB;
    }
}
