package org.ng.exocharts.desktop.trading.orders;

/** Time-in-force values for orders. */
public enum OrderTimeInForce { DAY, GTC, IOC, FOK, POST_ONLY }
