/*
 * Mutable record of an order's ID, symbol, USD quantity and take-profit flag.
 */
package org.ng.exocharts.desktop.a_dto.trading;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.concurrent.atomic.AtomicBoolean;

public class OrderPnLData {


    public String uniqueID;
    public String symbol;

    public double qtyUSD = 0;
    public boolean isTP = false;

    /**
     * Kept out of JSON by Jackson, and atomic so threads can flip it without locks.
     */
    @JsonIgnore
    public final AtomicBoolean needsSend = new AtomicBoolean(false);

    public OrderPnLData() {
    }

}
