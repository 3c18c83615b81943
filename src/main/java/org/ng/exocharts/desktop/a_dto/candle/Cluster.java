/*
 * A mutable holder of seven doubles, with only the bbk field set by the constructor.
 */
package org.ng.exocharts.desktop.a_dto.candle;

public class Cluster {
    public double bbk = 0;
    public double v = 0;
    public double d = 0;
    public double b = 0;
    public double a = 0;
    public double bt = 0;
    public double at = 0;

    public Cluster(double price) {
        this.bbk = price;
    }
}
