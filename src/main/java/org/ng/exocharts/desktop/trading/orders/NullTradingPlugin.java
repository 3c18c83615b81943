/*
 * Trading plugin whose factories produce nothing: a null handler, an empty panel and a null
 * instrument, with the other TradingPlugin defaults kept as inherited.
 */
package org.ng.exocharts.desktop.trading.orders;

import java.util.Optional;

import javax.swing.JComponent;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.ui.account.Instrument;
import org.ng.exocharts.desktop.ui.account.TradeController;

/** No-op plugin. */
final class NullTradingPlugin implements TradingPlugin {
    @Override public TradeController createHandler(OrderBuildContext ctx) { return null; }
    @Override public Optional<JComponent> createPanel(OrderBuildContext ctx) { return Optional.empty(); }
    /**
     * Overrides the interface default, which would throw UnsupportedOperationException, so callers
     * get null instead.
     */
    @Override public Instrument createTradingInstrument(Exchange ex, ProductCategory cat, String sym) { return null; }
}
