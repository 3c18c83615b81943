package org.ng.exocharts.desktop.trading.orders;

/** Order types supported by {@link PluginDefaults#supportedOrderTypes()}. */
public enum OrderType {   MARKET, LIMIT, STOP_MARKET, STOP_LIMIT, MARKET_IF_TOUCHED, LIMIT_IF_TOUCHED }
