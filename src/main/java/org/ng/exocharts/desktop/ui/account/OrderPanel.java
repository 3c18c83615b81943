package org.ng.exocharts.desktop.ui.account;

import com.bybit.api.client.domain.trade.TimeInForce;
import com.formdev.flatlaf.extras.components.FlatButton;
import com.google.common.util.concurrent.AtomicDouble;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.trading.orders.OrderBuildContext;
import org.ng.exocharts.desktop.trading.orders.TradingPlugin;

/**
 * The new-order entry of one account session: the venue's own panel (leverage, margin), the order
 * type and limit price ({@link OrderForm}), a conditional order's trigger price, the amount, the
 * order options, the account's wallet ({@link WalletBalancePanel}) and the Buy and Sell buttons.
 * The entry's holders go into an {@link OrderBuildContext}; the venue's plug-in builds the order
 * handler from it, and Buy or Sell has that handler place the order.
 */
@SuppressWarnings("serial")
public class OrderPanel extends JPanel {

    final Instrument priceSource;
    final AtomicBoolean referenceValue = new AtomicBoolean(false);
    final DecimalFormat priceFormat;
    final OrderForm priceEditor;
    /**
     * The price field and its outlined input, both of the {@link OrderForm}.
     */
    final JTextField priceField;
    final JComponent priceInput;

    final JFormattedTextField amountField = new JFormattedTextField(new DecimalFormat("0.########", DecimalFormatSymbols.getInstance(Locale.ROOT)));
    /**
     * The component that shows the amount's error outline: the amount field itself.
     */
    final JComponent amountPanel = amountField;
    final Amount amountModel = new Amount();
    /**
     * The amount as typed; the same holder as {@link #amountModel}.
     */
    final Amount lengthInput = amountModel;

    final AtomicBoolean isBuySpotMode = new AtomicBoolean(true);
    final AtomicBoolean isMarketMode = new AtomicBoolean(false);
    final AtomicBoolean isReduceOnlyMode = new AtomicBoolean(false);
    final AtomicBoolean isPostOnlyMode = new AtomicBoolean(false);
    final AtomicBoolean isTpSlMode = new AtomicBoolean(false);
    final AtomicDouble tpPricePerc = new AtomicDouble(0);
    final AtomicDouble stopPricePerc = new AtomicDouble(0);
    final AtomicBoolean isBuyLeverageCalculation = new AtomicBoolean(false);
    final AtomicDouble limitPrice = new AtomicDouble(0);
    final AtomicDouble selectedBaseSize = new AtomicDouble(0);
    final AtomicDouble selectedQuoteSize = new AtomicDouble(0);
    final AtomicReference<BigDecimal> totalBalance = new AtomicReference<>(BigDecimal.ZERO);
    final AtomicBoolean isConditionalMode = new AtomicBoolean(false);
    final AtomicDouble selectedTriggerPrice = new AtomicDouble(0);
    final AtomicReference<String> selectedTpPriceTriggerType = new AtomicReference<>("LastPrice");
    final AtomicBoolean isTpLimit = new AtomicBoolean(false);
    final AtomicBoolean isSlLimit = new AtomicBoolean(false);

    final TradeController handler;

    /**
     * The amount of the order in base units: typed, converted, rounded down to the lot size and
     * held for the handler.
     */
    final class Amount {
        /**
         * The amount field's number, or zero while it holds none.
         */
        BigDecimal lengthValue() {
            String s = TextUtils.safeString(amountField.getText()).replaceAll(",", "").trim();
            try {
                return new BigDecimal(s);
            } catch (NumberFormatException e) {
                return BigDecimal.ZERO;
            }
        }

        /**
         * A quote amount is divided by the limit price; a base amount is taken as it is.
         */
        BigDecimal toAmount(BigDecimal typed, boolean inQuote) {
            if (!inQuote || limitPrice.get() <= 0) return typed;
            return typed.divide(BigDecimal.valueOf(limitPrice.get()), MathContext.DECIMAL64);
        }

        BigDecimal roundAmount(BigDecimal amount, boolean up) {
            BigDecimal lot = priceSource.getLotSize();
            return amount.divide(lot, 0, up ? RoundingMode.UP : RoundingMode.DOWN).multiply(lot).max(BigDecimal.ZERO);
        }

        void setAmount(BigDecimal amount, boolean fire) {
            selectedBaseSize.set(amount.doubleValue());
            if (fire) selectedQuoteSize.set(amount.multiply(BigDecimal.valueOf(limitPrice.get())).doubleValue());
        }
    }

    public OrderPanel(TradingPlugin plugin, OrderHandler orders, AbstractTradingClient session,
                      AccountConnection account, AccountActions actions) {
        super(new MigLayout("fillx, wrap 1, insets 0, hidemode 3", "[grow, fill]"));
        priceSource = session.getInstrument();
        int decimals = Math.max(0, priceSource.getTickSize().stripTrailingZeros().scale());
        priceFormat = new DecimalFormat(decimals > 0 ? "0." + "0".repeat(decimals) : "0", DecimalFormatSymbols.getInstance(Locale.ROOT));

        OrderBuildContext ctx = new OrderBuildContext(orders, priceSource, session, account, actions,
                isBuySpotMode, isMarketMode, isReduceOnlyMode, isPostOnlyMode, isTpSlMode, tpPricePerc,
                stopPricePerc, isBuyLeverageCalculation, limitPrice, selectedBaseSize, selectedQuoteSize,
                totalBalance, isConditionalMode, selectedTriggerPrice, selectedTpPriceTriggerType, isTpLimit,
                isSlLimit, Map.of(OrderBuildContext.TIME_IN_FORCE_KEY, new AtomicReference<>(TimeInForce.GTC)));
        handler = plugin.createHandler(ctx);
        plugin.createPanel(ctx).ifPresent(venuePanel -> {
            add(venuePanel);
            plugin.attachComponent(venuePanel);
        });

        priceEditor = new OrderForm(priceSource, isMarketMode, limitPrice, changed -> {});
        priceField = priceEditor.priceField;
        priceInput = priceEditor;
        add(priceEditor);

        // With Cond. on, the order's trigger price and its source, taken as the order editor takes
        // them (on Enter or when the field loses focus).
        PriceInputField triggerInput = new PriceInputField(priceSource, session, "Trigger Price", selectedTriggerPrice,
                null, new AtomicBoolean(false), null, null, false, false, true, selectedTpPriceTriggerType,
                false, false, true, false, false, val -> {});
        UndoRedoSupport.installUndoRedo(triggerInput);
        triggerInput.setVisible(isConditionalMode.get());
        add(triggerInput);

        amountField.putClientProperty("JTextField.placeholderText", "Amount");
        amountField.putClientProperty("JTextField.trailingComponent", new JLabel(priceSource.getLabel()));
        amountField.addFocusListener(new AmountFieldFocusListener(this));
        amountField.addMouseListener(new ValueCaretMouseListener(this));
        // Enter applies the typed amount as leaving the field does, as in the price field.
        amountField.addActionListener(e -> requestFocus());
        UndoRedoSupport.installUndoRedo(amountField);
        add(amountField);

        // The wallet's balance and "To reduce" over the account's wallet, position and order
        // topics; the balance goes into the order context's totalBalance.
        WalletBalancePanel wallet = new WalletBalancePanel(account, priceSource, session, isBuySpotMode,
                isReduceOnlyMode, isBuySpotMode, totalBalance, new AtomicReference<>(BigDecimal.ZERO),
                new AtomicReference<>(BigDecimal.ZERO), new AtomicBoolean(false));
        wallet.updateBalances();
        session.subscribeWallet(w -> SwingGL.invokeLater(wallet::updateBalances));
        session.subscribeOrders(o -> SwingGL.invokeLater(wallet::updateBalances));

        AtomicBoolean hasPosition = new AtomicBoolean(session.isPositionOpen());
        OrderOptionsPanel options = new OrderOptionsPanel(priceSource, hasPosition, isReduceOnlyMode,
                isPostOnlyMode, isTpSlMode, stopPricePerc, tpPricePerc, isConditionalMode, isSlLimit, isTpLimit,
                changed -> {
                    // A text field is its own validate root: the entry lays the shown field out.
                    triggerInput.setVisible(isConditionalMode.get());
                    revalidate();
                    wallet.updateBalances();
                });
        // The options row takes the layout of a position opened or closed after the entry was built.
        session.subscribePositions(p -> SwingGL.invokeLater(() -> {
            hasPosition.set(session.isPositionOpen());
            options.refresh();
            revalidate();
            repaint();
            wallet.updateBalances();
        }));
        add(options);
        add(wallet);

        JPanel buttons = new JPanel(new MigLayout("fillx, insets 0", "[grow, fill][grow, fill]"));
        buttons.add(sideButton("Buy", true, "background:$Actions.Green;foreground:#ffffff;"));
        buttons.add(sideButton("Sell", false, "background:$Actions.Red;foreground:#ffffff;"));
        add(buttons);
    }

    private FlatButton sideButton(String text, boolean buy, String style) {
        FlatButton button = new FlatButton();
        button.setText(text);
        button.putClientProperty("FlatLaf.style", style);
        button.addActionListener(e -> {
            // The amount as it stands now; the field's focus listener commits it only later.
            amountModel.setAmount(amountModel.roundAmount(amountModel.toAmount(lengthInput.lengthValue(), false), false), true);
            isBuySpotMode.set(buy);
            handler.placeOrder();
        });
        return button;
    }
}
