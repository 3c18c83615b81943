package org.ng.exocharts.desktop.trading.orders;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import javax.swing.JComponent;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.ui.account.Instrument;
import org.ng.exocharts.desktop.ui.account.TradeController;

/**
 * Venue plug-in that creates both the {@link TradeController} and the
 * new-order panel ({@link JComponent}).
 */
public interface TradingPlugin
{
	/**
	 * Called once per order context; the caller owns the returned handler.
	 */
	TradeController createHandler(OrderBuildContext ctx);

	Optional<JComponent> createPanel(OrderBuildContext ctx);

	/**
	 * Optional hook; by default the component is ignored.
	 */
	default void attachComponent(JComponent component) {} // default no-op

	/** Declare defaults (order types, time-in-force, etc.). */
	default PluginDefaults getDefaults() {
		// One shared constant, so every plugin that does not override this sees the same instance
		// and the same sets.
		return PluginDefaults.DEFAULTS;
	}


	/**
	 * Must be overridden before it is called; the default throws UnsupportedOperationException
	 * that names the concrete plugin class.
	 */
	default Instrument createTradingInstrument(Exchange exchange, ProductCategory productCategory, String instrumentLiteral) {
		// Plugins that do not override this throw.
    	final String pluginFqcn = getClass().getName();
    	throw new UnsupportedOperationException(
        "Plugin " + pluginFqcn + " has not implemented createTradingInstrument; " +
        "callers must continue to use venue-specific construction until this plugin is migrated.");
	}

    // action panels for single orders and positions; empty by default
    default Optional<JComponent> createOrderActionPanel(OrderActionContext ctx) { return Optional.empty(); }
    default Optional<JComponent> createPositionActionPanel(PositionActionContext ctx) { return Optional.empty(); }

    // supported actions; all by default
    default Set<OrderActionType> getSupportedOrderActions() { return EnumSet.allOf(OrderActionType.class); }
    /**
     * EnumSet.allOf builds a new set on each call, so a caller can modify the result without
     * affecting other callers.
     */
    default Set<PositionActionType> getSupportedPositionActions() { return EnumSet.allOf(PositionActionType.class); }
}
