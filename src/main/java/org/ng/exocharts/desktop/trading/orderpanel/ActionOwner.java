package org.ng.exocharts.desktop.trading.orderpanel;

/**
 * A panel that owns the default action button of the order list's detail view.
 */
interface ActionOwner {
}
