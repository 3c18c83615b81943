package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.CategoryType;
import com.bybit.api.client.domain.market.request.MarketDataRequest;
import com.bybit.api.client.domain.market.response.instrumentInfo.instrument.BybitRiskLimitsInfo;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.position.MarginMode;
import com.bybit.api.client.domain.position.RestPositionMessage;
import com.bybit.api.client.domain.position.request.PositionDataRequest;
import com.bybit.api.client.domain.websocket_message.private_channel.PositionData;

import java.awt.Insets;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.AccountConnection;
import org.ng.exocharts.desktop.ui.account.Instrument;

/**
 * The Bybit panel of the order entry that {@link BybitModuleFactory#createPanel} builds for an
 * instrument of a chosen account: the leverage of a linear or inverse contract (a slider, a
 * spinner and a Set button, from 1 to the highest leverage of GET /v5/market/risk-limit; Set sends
 * POST /v5/position/set-leverage) and its margin mode (a switch that shows the symbol's tradeMode
 * of GET /v5/position/list and sends POST /v5/position/switch-isolated). Spot instruments have
 * neither, and the panel stays empty. Refusals and failures go to the account's error sink.
 */
@SuppressWarnings("serial")
public class DialogHost extends JPanel {
    /**
     * Leverage moves in hundredths; the slider counts them.
     */
    static final BigDecimal LEVERAGE_STEP = new BigDecimal("0.01");

    final AbstractTradingClient client;
    final Instrument instrument;
    final AccountConnection account;
    final AccountActions actions;

    /**
     * Set when the shown leverage was edited and not yet sent.
     */
    private final AtomicBoolean changed = new AtomicBoolean(false);
    private final AtomicBoolean isolated = new AtomicBoolean(false);
    private final Function<Double, Integer> toSlider = value -> (int) Math.round(value / LEVERAGE_STEP.doubleValue());
    private JSlider slider;
    private JSpinner spinner;
    private ToggleSwitchButton marginSwitch;

    public DialogHost(AbstractTradingClient client, Instrument instrument, AccountConnection account,
            AccountActions actions) {
        super(new MigLayout("fillx, insets 4 0 4 0, hidemode 3", "[][grow, fill][]"));
        this.client = Objects.requireNonNull(client);
        this.instrument = Objects.requireNonNull(instrument);
        this.account = Objects.requireNonNull(account);
        this.actions = Objects.requireNonNull(actions);
        CategoryType category = category();
        if (category == null || category == CategoryType.SPOT || !(account instanceof AccountListener listener)) {
            setVisible(false);
            return;
        }
        setFocusable(true);
        addMouseListener(new PanelFocusOnClickListener(this, this));
        CompletableFuture.supplyAsync(() -> {
                    isolated.set(isolatedMargin(listener, category));
                    return maxLeverage(listener, category);
                })
                .thenAccept(max -> SwingUtilities.invokeLater(() -> build(max)))
                .exceptionally(ex -> {
                    AppLogger2.logger.error(ex);
                    actions.showError("Leverage: " + ex.getMessage());
                    return null;
                });
    }

    private CategoryType category() {
        return instrument instanceof BybitClientContext context ? context.getCategory() : null;
    }

    /**
     * The highest leverage over the symbol's risk tiers.
     */
    private int maxLeverage(AccountListener listener, CategoryType category) {
        Object answer = listener.clients().newMarketDataRestClient().getRiskLimit(
                MarketDataRequest.builder().category(category).symbol(instrument.getSymbol()).build());
        BybitApIResponse<BybitRiskLimitsInfo> response = BybitJson.MAPPER.convertValue(answer, new BybitRiskLimitsTypeRef());
        if (response.retCode != 0) throw new IllegalStateException(response.retMsg);
        double max = 1;
        for (BybitRiskLimitsInfo.RiskLimit tier : response.result.list) max = Math.max(max, Double.parseDouble(tier.maxLeverage));
        return (int) Math.floor(max);
    }

    /**
     * The leverage of the account's position on the symbol, or 1 without one.
     */
    private double currentLeverage(int max) {
        for (TradePositionData p : client.positions.values()) {
            if (instrument.getSymbol().equals(p.symbol) && p.leverage != null && p.leverage.signum() > 0) {
                return Math.min(p.leverage.doubleValue(), max);
            }
        }
        return 1;
    }

    /**
     * Whether the exchange keeps the symbol in isolated margin: tradeMode 1 in GET
     * /v5/position/list for the symbol (a refused answer counts as cross).
     */
    private boolean isolatedMargin(AccountListener listener, CategoryType category) {
        Object answer = listener.clients().newPositionRestClient().getPositionInfo(
                PositionDataRequest.builder().category(category).symbol(instrument.getSymbol()).build());
        BybitApIResponse<RestPositionMessage> response = BybitJson.MAPPER.convertValue(answer, new PositionListResponseType(listener));
        if (response.result == null || response.result.list == null) return false;
        for (PositionData p : response.result.list) if (Integer.valueOf(1).equals(p.getTradeMode())) return true;
        return false;
    }

    private void build(int max) {
        int min = 1;
        double current = currentLeverage(max);
        slider = new JSlider(toSlider.apply((double) min), toSlider.apply((double) max), toSlider.apply(current));
        spinner = new JSpinner(new SpinnerNumberModel(current, min, max, LEVERAGE_STEP.doubleValue()));
        JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        field.addKeyListener(new EnterKeyCommitListener(this, field, LEVERAGE_STEP, changed, toSlider, min, max, slider));
        field.addFocusListener(new SpinnerCommitFocusListener(this, toSlider, spinner, min, max, slider));
        slider.addChangeListener(e -> {
            double value = slider.getValue() * LEVERAGE_STEP.doubleValue();
            // Not while the user types in the field: setting the spinner rewrites its text.
            if (((Double) spinner.getValue()) != value && !field.isFocusOwner()) spinner.setValue(value);
            changed.set(true);
        });
        spinner.addChangeListener(e -> slider.setValue(toSlider.apply((Double) spinner.getValue())));
        AccentButton set = new AccentButton(this);
        set.setText("Set");
        // The row fits the 190 px column of the chart's account panel.
        set.setMinimumWidth(0);
        set.setMargin(new Insets(2, 6, 2, 6));
        set.addActionListener(e -> setLeverage());
        marginSwitch = new ToggleSwitchButton(this);
        marginSwitch.setText(isolated.get() ? "Isolated" : "Cross");
        marginSwitch.setToolTipText("Margin mode: switch between cross and isolated margin");
        marginSwitch.addActionListener(e -> switchMargin());

        add(new JLabel("Leverage"));
        add(spinner, "wmin 40");
        add(set, "wrap");
        add(slider, "span, growx, wrap");
        add(new JLabel("Margin"));
        add(marginSwitch, "span, wrap");
        revalidate();
        repaint();
    }

    private String leverageText() {
        return BigDecimal.valueOf((Double) spinner.getValue()).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Sends the shown leverage for both sides when it was edited since the last send.
     */
    private void setLeverage() {
        if (!changed.getAndSet(false)) return;
        String leverage = leverageText();
        PositionDataRequest request = PositionDataRequest.builder().category(category()).symbol(instrument.getSymbol())
                .buyLeverage(leverage).sellLeverage(leverage).build();
        send(() -> {
            try {
                BybitApIResponse<?> response = BybitJson.MAPPER.convertValue(
                        ((AccountListener) account).clients().newPositionRestClient().setPositionLeverage(request),
                        new ObjectResponseType(this));
                if (response.retCode != 0) changed.set(true);
                return response;
            } catch (RuntimeException e) {
                changed.set(true);
                throw e;
            }
        }, () -> {});
    }

    /**
     * Asks for the other margin mode at the shown leverage.
     */
    private void switchMargin() {
        boolean toIsolated = !isolated.get();
        String leverage = leverageText();
        PositionDataRequest request = PositionDataRequest.builder().category(category()).symbol(instrument.getSymbol())
                .tradeMode(toIsolated ? MarginMode.ISOLATED_MARGIN : MarginMode.CROSS_MARGIN)
                .buyLeverage(leverage).sellLeverage(leverage).build();
        send(() -> BybitJson.MAPPER.convertValue(
                ((AccountListener) account).clients().newPositionRestClient().swithMarginRequest(request),
                new SwitchMarginResponseType(this)), () -> {
                    isolated.set(toIsolated);
                    marginSwitch.setText(toIsolated ? "Isolated" : "Cross");
                });
    }

    /**
     * Runs the call off the Swing thread; an accepted answer runs onDone on it, a refusal shows
     * the exchange's reason.
     */
    private void send(Callable<? extends BybitApIResponse<?>> call, Runnable onDone) {
        CompletableFuture.supplyAsync(() -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }).thenAccept(response -> SwingUtilities.invokeLater(() -> {
            if (response.retCode == 0) onDone.run();
            else actions.showError(response.retMsg);
        })).exceptionally(ex -> {
            AppLogger2.logger.error(ex);
            actions.showError(String.valueOf(ex.getMessage()));
            return null;
        });
    }
}
