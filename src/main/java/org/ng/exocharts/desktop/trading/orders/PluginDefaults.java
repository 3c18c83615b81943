package org.ng.exocharts.desktop.trading.orders;

import java.util.EnumSet;
import java.util.Set;

/**
 * What a plugin/exchange declares as defaults and supported behaviours.
 */
public record PluginDefaults(boolean allowsLimitOrders, boolean allowsMarketOrders, boolean allowsStopOrders,
                             boolean allowsConditionalOrders, boolean allowsPostOnly, boolean allowsReduceOnly,
                             boolean allowsTpSl, boolean allowsTriggerPrice, boolean allowsBuyLeverage,
                             Set<OrderType> supportedOrderTypes,
                             Set<OrderTimeInForce> supportedTimeInForce
) {

	/**
	 * The EnumSets here are mutable and shared by every plugin that uses DEFAULTS, so callers must
	 * not modify them. DAY and FOK are not offered by default.
	 */
	public static final PluginDefaults DEFAULTS = new PluginDefaults(true, // allowsLimitOrders
	        true,  // allowsMarketOrders
	        false, // allowsStopOrders
	        true,  // allowsConditionalOrders
	        false, // allowsPostOnly
	        true,  // allowsReduceOnly
	        true,  // allowsTpSl
	        true,  // allowsTriggerPrice
	        true,   // allowsBuyLeverage
	        EnumSet.allOf(OrderType.class),                    // supportedOrderTypes: all
	        EnumSet.of (OrderTimeInForce.GTC,
	                    OrderTimeInForce.IOC,
				        OrderTimeInForce.POST_ONLY)          // supportedTimeInForce
    );

	/** Time-in-force values available for the given order type. Default impl
    	*  returns {@link #supportedTimeInForce}. */
	public Set<OrderTimeInForce> timeInForceFor(OrderType orderType) {
	    // orderType is ignored and every type gets the same set; override this to restrict the set
	    // per type.
	    return supportedTimeInForce();
	}

}
