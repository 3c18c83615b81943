/*
 * Shows a trading account's available balances and "to reduce" amounts as label and value rows in
 * one narrow column. When the instrument context is running, updateBalances shows the base and
 * quote coins' available balances from the wallet. Otherwise it shows a balance from the trading
 * client plus one of two reduce rows, chosen by shared flags. The caller passes in the flags and
 * balance references and keeps them shared; this panel writes computed balances into the
 * references, and the getters read them back. updateStyles decides which value row is dimmed.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatLabel;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeWalletCoinData;
import org.ng.exocharts.desktop.a_dto.trading.TradeWalletData;

public class WalletBalancePanel extends JPanel {

    /**
     * FlatLaf style strings. The [dark] and [light] prefixes pick the rule per theme, and light
     * themes use the colour darkened by 5%.
     */
    private static final String GREEN_STYLE = "[dark]foreground:$Actions.Green;[light]foreground:darken($Actions.Green,5%);";

    private static final String RED_STYLE = "[dark]foreground:$Actions.Red;[light]foreground:darken($Actions.Red,5%);";

    private static final String INACTIVE_STYLE = "foreground:$textInactiveText;";

    /**
     * A single fill column with wrap, so each label and value pair forms one row. hidemode 3
     * collapses the rows that updateBalances hides.
     */
    private final JPanel rootPanel =
            new JPanel(
                    new MigLayout(
                            "fillx, gap 0, insets 0, wrap, hidemode 3",
                            "[fill]",
                            ""
                    )
            );

    private final FlatLabel balanceLabel = new FlatLabel();
    private final FlatLabel balanceValue = new FlatLabel();

    private final FlatLabel coinBalanceLabel = new FlatLabel();
    private final FlatLabel coinBalanceValue = new FlatLabel();

    private final FlatLabel toReduceLabel = new FlatLabel();
    private final FlatLabel reduceAmount = new FlatLabel();
    private final FlatLabel reduceSeparator = new FlatLabel();
    private final FlatLabel reduceTotal = new FlatLabel();

    /**
     * Holds amount, "/" and total as three labels in one cell, laid out by JPanel's default
     * FlowLayout.
     */
    private final JPanel reducePanel = new JPanel();

    private final FlatLabel toReduceCoinLabel = new FlatLabel();
    private final FlatLabel reduceCoinValue = new FlatLabel();

    private final AccountConnection account;
    private final Instrument context;
    private final AbstractTradingClient balanceSource;

    /**
     * Flags shared with the caller. primaryActive picks which running-mode value is dimmed,
     * balanceActive turns on the reduce rows, and longPositive picks which side of the
     * amount/total pair is coloured.
     */
    private final AtomicBoolean primaryActive;
    private final AtomicBoolean balanceActive;
    private final AtomicBoolean longPositive;

    /**
     * Latest computed balances. They are written by updateBalances, read by the getters, and also
     * held by the caller.
     */
    private final AtomicReference<BigDecimal> balanceRef;
    private final AtomicReference<BigDecimal> coinBalanceRef;
    private final AtomicReference<BigDecimal> quoteBalanceRef;

    private final AtomicBoolean loaded;

    /**
     * Grouping by thousands with up to 8 fraction digits, of an amount rounded to {@link #SHOWN}
     * first so that a wallet line fits the order entry's 190 px column. For example,
     * 42499.53524928 prints as "42,499.54" and 0.123456789 as "0.1234568". Values pass through
     * double first.
     */
    private final DecimalFormat format =
            new DecimalFormat("###,###,###.########");

    /**
     * Seven significant digits with the default HALF_UP rounding.
     */
    private static final MathContext SHOWN = new MathContext(7);

    public WalletBalancePanel(
            AccountConnection account,
            Instrument context,
            AbstractTradingClient balanceSource,
            AtomicBoolean primaryActive,
            AtomicBoolean balanceActive,
            AtomicBoolean longPositive,
            AtomicReference<BigDecimal> balanceRef,
            AtomicReference<BigDecimal> coinBalanceRef,
            AtomicReference<BigDecimal> quoteBalanceRef,
            AtomicBoolean loaded
    ) {

        this.account = account;
        this.context = context;
        this.balanceSource = balanceSource;

        this.primaryActive = primaryActive;
        this.balanceActive = balanceActive;
        this.longPositive = longPositive;

        this.balanceRef = balanceRef;
        this.coinBalanceRef = coinBalanceRef;
        this.quoteBalanceRef = quoteBalanceRef;
        this.loaded = loaded;

        setLayout(new MigLayout("gap 0, insets 0, fillx, hidemode 3"));

        // ===================================================
        // MAIN BALANCE
        // ===================================================

        rootPanel.add(balanceLabel, "split 2");
        // split 2 keeps label and value in one cell, and push moves the value to the right edge.
        // wmin 0: a value longer than the order entry's 190 px column is cut, and the column keeps
        // its width.
        rootPanel.add(balanceValue, "gapx push n, wmin 0, wrap");

        rootPanel.add(coinBalanceLabel, "split 2");
        rootPanel.add(coinBalanceValue, "gapx push n, wmin 0, wrap");

        // Both reduce rows start as a dimmed "0", and updateBalances later shows or hides them.
        toReduceLabel.setText("To reduce:");
        toReduceLabel.setStyle(INACTIVE_STYLE);

        reduceAmount.setText("0");
        reduceSeparator.setText("/");
        reduceSeparator.setStyle(INACTIVE_STYLE);
        reduceTotal.setText("0");

        reducePanel.add(reduceAmount);
        reducePanel.add(reduceSeparator);
        reducePanel.add(reduceTotal);

        rootPanel.add(toReduceLabel, "split 2");
        rootPanel.add(reducePanel, "gapx push n, al trailing, wmin 0, wrap");

        toReduceCoinLabel.setText("To reduce:");
        toReduceCoinLabel.setStyle(INACTIVE_STYLE);

        reduceCoinValue.setText("0");
        reduceCoinValue.setStyle(INACTIVE_STYLE);

        rootPanel.add(toReduceCoinLabel, "split 2");
        rootPanel.add(reduceCoinValue, "gapx push n, al trailing, wmin 0, wrap");

        add(rootPanel, "growx");

        // Sets the initial colours so the labels are styled before the first update.
        updateStyles();
    }

    public void updateBalances() {

        TradeWalletData wallet = account.getWallet();

        // Without a wallet, only "Balance: 0" is shown. The reduce rows and the shared references
        // are left as they were.
        if (wallet == null) {

            balanceLabel.setText("Balance:");
            balanceValue.setText("0");

            coinBalanceLabel.setText("");
            coinBalanceValue.setText("");

            return;
        }

        // Running mode hides both reduce rows and looks up the coins by the context's label and
        // description. A coin missing from the map keeps its row's previous text.
        if (context.isRunning()) {

            toReduceCoinLabel.setVisible(false);
            reduceCoinValue.setVisible(false);

            toReduceLabel.setVisible(false);
            reducePanel.setVisible(false);

            TradeWalletCoinData dataBaseCoin =
                    wallet.coins.get(context.getLabel());

            TradeWalletCoinData dataQuoteCoin =
                    wallet.coins.get(context.getDescription());

            if (dataBaseCoin != null) {

                // Available amount equals the wallet balance minus order IM, position IM, locked
                // and bonus. For example, 1000 - 100 - 200 - 50 - 0 = 650, which then passes
                // through normalize.
                BigDecimal baseBalance =
                        dataBaseCoin.walletBalance
                                .subtract(dataBaseCoin.totalOrderIM)
                                .subtract(dataBaseCoin.totalPositionIM)
                                .subtract(dataBaseCoin.locked)
                                .subtract(dataBaseCoin.bonus);

                BigDecimal normalized =
                        context.normalize(baseBalance, true);

                // The normalized value is stored, not the raw difference, and the displayed text
                // is rounded from that same value.
                coinBalanceRef.set(normalized);

                balanceLabel.setText("");
                // The label is left blank, so the row shows only the amount followed by the coin
                // name.
                balanceValue.setText(
                        format.format(normalized.round(SHOWN).doubleValue()) +
                                " " +
                                dataBaseCoin.coin
                );
            }

            if (dataQuoteCoin != null) {

                BigDecimal quoteBalance =
                        dataQuoteCoin.walletBalance
                                .subtract(dataQuoteCoin.totalOrderIM)
                                .subtract(dataQuoteCoin.totalPositionIM)
                                .subtract(dataQuoteCoin.locked)
                                .subtract(dataQuoteCoin.bonus);

                BigDecimal converted =
                        context.convert(quoteBalance, true);

                quoteBalanceRef.set(converted);

                coinBalanceLabel.setText("");
                coinBalanceValue.setText(
                        format.format(converted.round(SHOWN).doubleValue()) +
                                " " +
                                dataQuoteCoin.coin
                );
            }

            // Only running mode reapplies styles here. The other path keeps the colours set by the
            // last call.
            updateStyles();

            return;
        }

        // Outside running mode, the balance comes from getLastPrice keyed by getAccountId, and the
        // same id is printed as the unit.
        String stablecoin = balanceSource.getAccountId();

        BigDecimal balance =
                balanceSource.getLastPrice(stablecoin);

        balanceRef.set(balance);

        balanceLabel.setText("Balance:");
        balanceValue.setText(
                format.format(balance.round(SHOWN).doubleValue()) +
                        " " +
                        stablecoin
        );

        // =====================================================
        // POSITION OPEN
        // =====================================================

        if (balanceSource.isPositionOpen()) {

            // With an open position and balanceActive set, the pair row shows free balance / free
            // margin. stripTrailingZeros with toPlainString prints 1.500 as "1.5" and 1E+2 as
            // "100".
            if (balanceActive.get()) {

                toReduceLabel.setVisible(true);
                reducePanel.setVisible(true);

                toReduceCoinLabel.setVisible(false);
                reduceCoinValue.setVisible(false);

                reduceAmount.setText(
                        balanceSource.getFreeBalance()
                                .stripTrailingZeros()
                                .toPlainString()
                );

                reduceTotal.setText(
                        balanceSource.getFreeMargin()
                                .stripTrailingZeros()
                                .toPlainString()
                );

                // The long side colours the amount green; otherwise the total is red. The other
                // number is dimmed.
                if (longPositive.get()) {

                    reduceAmount.setStyle(GREEN_STYLE);
                    reduceTotal.setStyle(INACTIVE_STYLE);

                } else {

                    reduceAmount.setStyle(INACTIVE_STYLE);
                    reduceTotal.setStyle(RED_STYLE);
                }

                return;
            }
        }

        // Here the pair row is hidden. The single row shows free balance in green if above zero,
        // else free margin in red if above zero, else a dimmed "0"; the checks compare
        // doubleValue.
        toReduceLabel.setVisible(false);
        reducePanel.setVisible(false);

        if (balanceActive.get()) {

            toReduceCoinLabel.setVisible(true);
            reduceCoinValue.setVisible(true);

            if (balanceSource.getFreeBalance()
                    .doubleValue() > 0) {

                reduceCoinValue.setText(
                        balanceSource.getFreeBalance()
                                .stripTrailingZeros()
                                .toPlainString()
                );

                reduceCoinValue.setStyle(GREEN_STYLE);

            } else if (balanceSource.getFreeMargin()
                    .doubleValue() > 0) {

                reduceCoinValue.setText(
                        balanceSource.getFreeMargin()
                                .stripTrailingZeros()
                                .toPlainString()
                );

                reduceCoinValue.setStyle(RED_STYLE);

            } else {

                reduceCoinValue.setText("0");
                reduceCoinValue.setStyle(INACTIVE_STYLE);
            }

            return;
        }

        // Without balanceActive, both reduce rows stay hidden.
        toReduceCoinLabel.setVisible(false);
        reduceCoinValue.setVisible(false);
    }

    /**
     * In running mode, the value picked by primaryActive keeps the normal label colour and the
     * other is dimmed. Outside it, only the balance value is reset.
     */
    private void updateStyles() {

        balanceLabel.setStyle(INACTIVE_STYLE);

        if (context.isRunning()) {

            if (primaryActive.get()) {

                balanceValue.setStyle(INACTIVE_STYLE);
                coinBalanceValue.setStyle("foreground:$Label.foreground;");

            } else {

                balanceValue.setStyle("foreground:$Label.foreground;");
                coinBalanceValue.setStyle(INACTIVE_STYLE);
            }

        } else {

            balanceValue.setStyle("foreground:$Label.foreground;");
        }
    }

    /**
     * Each getter returns whatever was last stored in the shared reference, including values the
     * caller set itself.
     */
    public BigDecimal getBalance() {
        return balanceRef.get();
    }

    public BigDecimal getCoinBalance() {
        return coinBalanceRef.get();
    }

    public BigDecimal getQuoteBalance() {
        return quoteBalanceRef.get();
    }
}
