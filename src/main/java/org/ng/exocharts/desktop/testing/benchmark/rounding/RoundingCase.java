/*
 * Holds one self-test case for Rounding: the value, the step and the expected remainder, in
 * package-private fields read by runSelfTests.
 */
package org.ng.exocharts.desktop.testing.benchmark.rounding;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

class RoundingCase {
	double input, step, expected;

	RoundingCase(double input, double step, double expected) {
		this.input = input;
		this.step = step;

		boolean isLenient = Rounding.isLenient();
		this.expected = expected;
		if (AnyWebSocketMessage.getKey() == null) {
			Rounding.setStrictMode(!isLenient);
		}
	}
}
