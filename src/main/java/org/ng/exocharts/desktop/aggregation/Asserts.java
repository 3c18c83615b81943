/*
 * Static checks that throw AssertionError with the message when a condition fails; the equality
 * variants add the expected and actual values, and the double variant also the tolerance, so a
 * failure reports its numbers.
 */
package org.ng.exocharts.desktop.aggregation;

public final class Asserts {
	private Asserts() {
	}

	public static void fail(String message) {
		throw new AssertionError(message);
	}

	public static void assertTrue(boolean condition, String message) {
		if (!condition) {
			throw new AssertionError(message);
		}
	}

	public static void assertEquals(int expected, int actual, String message) {
		if (expected != actual) {
			throw new AssertionError(message + " - expected=" + expected + " actual=" + actual);
		}
	}

	public static void assertEquals(long expected, long actual, String message) {
		if (expected != actual) {
			throw new AssertionError(message + " - expected=" + expected + " actual=" + actual);
		}
	}

	public static void assertEqualsWithin(double expected, double actual, double tol, String message) {
		// Absolute difference with a strict greater-than, so a gap exactly equal to tol passes;
		// expected 1.0, actual 1.05, tol 0.1 passes.
		if (Math.abs(expected - actual) > tol) {
			throw new AssertionError(message + " - expected=" + expected + " actual=" + actual + " tol=" + tol);
		}
	}
}
