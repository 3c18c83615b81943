package org.ng.exocharts.desktop.trading.orders;

/** Time-in-force values for orders. */
public enum TimeInForce2 { DAY, GTC, IOC, FOK, POST_ONLY }
