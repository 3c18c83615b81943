/*
 * A mutable holder of five doubles, all starting at zero.
 */
package org.ng.exocharts.desktop.a_dto.candle;

public class NewClusterObj {

    public double bbk = 0;
    public double v = 0;
    public double b = 0;
    public double a = 0;
    public double d = 0;

    public NewClusterObj() {
    }
}
