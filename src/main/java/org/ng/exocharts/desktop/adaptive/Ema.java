/*
 * Computes an exponential moving average whose first value is the plain mean of the first period
 * prices; until then update and value return NaN, and afterwards each price moves the average by
 * alpha = 2/(period+1).
 */
package org.ng.exocharts.desktop.adaptive;

public class Ema {
    private final int period;
    private final double alpha;
    private double ema;
    private double seedSum;
    private int count;
    private boolean seeded;

    public Ema(int period) {
        this.period = period;
        this.alpha = 2.0 / (period + 1);
        this.seedSum = 0;
        this.count = 0;
        this.seeded = false;
    }

    public double update(double price) {
        if (!seeded) {
            seedSum += price;
            count++;
            if (count == period) {
                ema = seedSum / period;
                seeded = true;
            }
            return seeded ? ema : Double.NaN;
        }
        // Example with period 3: alpha is 0.5, prices 1, 2, 3 seed the average at 2, then price 4
        // gives (4-2)*0.5+2 = 3.
        ema = (price - ema) * alpha + ema;
        return ema;
    }

    public double value() {
        if (!seeded) return Double.NaN;
        return ema;
    }

    public boolean isSeeded() {
        return seeded;
    }
}
