package org.ng.exocharts.desktop.ui.account;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.benchmark2.BrowserHost;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.trading.orders.AccountRegistry;
import org.ng.exocharts.desktop.trading.orders.ProductCategory;
import org.ng.exocharts.desktop.trading.orders.TradingPlugin;

/**
 * The positions part of a chart's {@link AccountPanel}: a message while no account is chosen, and,
 * once bound to an account, the open positions of that account on the chart's instrument, kept
 * up to date from the account's trading session.
 */
@SuppressWarnings("serial")
public class PositionPanel extends JPanel {
    private final TradingConfigHolder config;
    private final BrowserHost host;
    private final ChartContext chart;
    private final AccountActions actions;

    private final JLabel message = new JLabel();
    private final JPanel rows = new JPanel(new MigLayout("fillx, wrap 1, insets 0", "[grow, fill]"));
    private final Consumer<TradePositionData> positionListener = p -> SwingGL.invokeLater(this::showPositions);

    private AbstractTradingClient session;

    public PositionPanel(TradingConfigHolder config, BrowserHost host, ChartContext chart, AccountActions actions) {
        super(new MigLayout("fill, wrap 1, insets 4, hidemode 3", "[grow, fill]", "[][][grow, fill]"));
        this.config = config;
        this.host = host;
        this.chart = chart;
        this.actions = actions;
    }

    public void initialize() {
        removeAll();
        add(message);
        add(rows);
        message.setText("");
    }

    public void showMessage(String text) {
        clear();
        initialize();
        message.setText(text);
        activate();
    }

    public void showEmpty() {
        showMessage("");
    }

    /**
     * Stops listening to the bound session, closes it and empties the panel.
     */
    public void clear() {
        if (session != null) {
            session.unsubscribePositions(positionListener);
            session.close();
            session = null;
        }
        rows.removeAll();
        removeAll();
    }

    public void activate() {
        revalidate();
        repaint();
    }

    /**
     * Opens the account's session on the chart's instrument, made by the trading plug-in of the
     * chart's exchange, and shows its new-order entry and its positions.
     */
    public void bind(AccountConnection account, ChartContext context) {
        Exchange exchange = context.getEntity().exchange;
        String pair = context.getEntity().pair;
        Optional<TradingPlugin> plugin = AccountRegistry.findPlugin(exchange);
        if (plugin.isEmpty()) {
            message.setText("No trading for " + exchange);
            return;
        }
        Instrument instrument = plugin.get().createTradingInstrument(exchange, categoryOf(exchange),
                account.toExchangeSymbol(exchange, pair));
        session = account.createSession(instrument);
        add(new OrderPanel(plugin.get(), host.getOrderHandler(), session, account, actions), 1);
        session.subscribePositions(positionListener);
        session.start();
        message.setText(account.getSubtitle());
        showPositions();
    }

    private static ProductCategory categoryOf(Exchange exchange) {
        return switch (exchange) {
            case bybitspot -> ProductCategory.SPOT;
            case bybit -> ProductCategory.INVERSE;
            default -> ProductCategory.LINEAR;
        };
    }

    private void showPositions() {
        rows.removeAll();
        AbstractTradingClient current = session;
        if (current != null) {
            for (TradePositionData p : current.positions.values()) {
                if (p.size == null || p.size.signum() == 0) continue;
                // Two lines, to fit the account panel's column; the symbol is the chart's.
                rows.add(new JLabel("<html>" + (p.isBuy ? "Long " : "Short ") + p.size.toPlainString()
                        + " @ " + (p.price == null ? "-" : p.price.toPlainString())
                        + "<br>TP " + priceOrDash(p.takeProfit) + " &nbsp;SL " + priceOrDash(p.stopLoss) + "</html>"));
            }
        }
        activate();
    }

    /**
     * The exchange gives 0 for a take profit or stop loss that is not set.
     */
    private static String priceOrDash(BigDecimal price) {
        return price == null || price.signum() == 0 ? "-" : price.toPlainString();
    }
}
