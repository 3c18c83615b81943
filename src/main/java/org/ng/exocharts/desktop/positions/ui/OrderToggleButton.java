/*
 * A toggle button that carries the trade order it was built for, so listeners can read it back
 * through getOrder.
 */
package org.ng.exocharts.desktop.positions.ui;

import com.formdev.flatlaf.extras.components.FlatToggleButton;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;

public class OrderToggleButton extends FlatToggleButton {
    private final TradeOrderData order;

    public OrderToggleButton(TradeOrderData order) {
        this.order = order;
    }

    public TradeOrderData getOrder() {
        return this.order;
    }
}
