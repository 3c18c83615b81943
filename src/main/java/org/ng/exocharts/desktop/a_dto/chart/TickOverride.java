/*
 * A mutable holder for an override flag, an original and a replacement tick size, and their digit
 * counts.
 */
package org.ng.exocharts.desktop.a_dto.chart;

public class TickOverride {
    public boolean doOverride = false;
    public double originalTickSize = 1;
    public double newTickSize = 1;
    public int originalDigitsAterZero = 0;
    public int newDigitsAterZero = 0;
    public int overrideTickPowByServer = 0;
}
