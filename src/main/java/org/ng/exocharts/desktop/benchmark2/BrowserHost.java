package org.ng.exocharts.desktop.benchmark2;

import org.ng.exocharts.desktop.ui.account.OrderHandler;

/**
 * A tab that hosts an embedded browser; the address bar and the chart's account panel are built
 * for it.
 */
public interface BrowserHost {

    /**
     * The order handler of the account panel's new-order entry: the order list's.
     */
    OrderHandler getOrderHandler();
}
