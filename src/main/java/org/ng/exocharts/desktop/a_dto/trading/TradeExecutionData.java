/*
 * Empty data type with no fields and only a public no-argument constructor.
 */
package org.ng.exocharts.desktop.a_dto.trading;

public class TradeExecutionData {

    public TradeExecutionData() {
    }

}
