/*
 * One Renko brick. The price_renko level, both thresholds, the trend and the run counters are
 * fixed at creation. Renko updates price_last, count, the dates and volume as quotes land inside
 * the brick.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import java.time.LocalDate;

class RenkoBrick {
    public Double price_last;
    /**
     * A quote at or above price_max, or at or below price_min, starts new bricks.
     */
    public final Double price_renko, price_min, price_max;
    /**
     * +1 for up, -1 for down, 0 only for the seed brick.
     */
    public final int trend;
    public int count;
    /**
     * Length of the current run of same-direction bricks, counting this one; the opposite counter
     * is 0.
     */
    public final int cons_up, cons_down;
    public LocalDate dt_start, dt_end;
    public Double volume;

    public RenkoBrick(Double price_last, Double price_renko, Double price_min, Double price_max, int trend, int count, int cons_up, int cons_down) {
        this.price_last = price_last;
        this.price_renko = price_renko;
        this.price_min = price_min;
        this.price_max = price_max;
        this.trend = trend;
        this.count = count;
        this.cons_up = cons_up;
        this.cons_down = cons_down;
    }

    @Override
    public String toString() {
        return "brick{" +
                "price_last=" + price_last +
                ", price_renko=" + price_renko +
                ", price_min=" + price_min +
                ", price_max=" + price_max +
                ", trend=" + trend +
                ", count=" + count +
                ", cons_up=" + cons_up +
                ", cons_down=" + cons_down +

                ", dt_start=" + dt_start +
                ", dt_end=" + dt_end +
                ", volume=" + volume +
                '}';
    }
}
