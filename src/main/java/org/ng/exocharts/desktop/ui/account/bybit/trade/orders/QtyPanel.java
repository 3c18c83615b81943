package org.ng.exocharts.desktop.ui.account.bybit.trade.orders;

import com.formdev.flatlaf.extras.components.FlatLabel;
import com.formdev.flatlaf.extras.components.FlatTextField;
import com.google.common.util.concurrent.AtomicDouble;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.ChangeSource;
import org.ng.exocharts.desktop.ui.account.Instrument;

/**
 * Quantity input of the order editor: a "Quantity" label over a field that holds the order size
 * in base units, rounded down to the instrument's lot size and capped at maxQty. A typed size is
 * committed on Enter or when the field loses focus, stored in qtyValue and announced to the
 * change source's listeners. The quote size is the base size at the shared limit price.
 */
public class QtyPanel extends JPanel {
    private final Instrument instrument;
    private final AtomicDouble qtyValue;
    private final AtomicReference<BigDecimal> maxQty;
    private final AtomicDouble limitPrice;
    private final ChangeSource changeSource = new ChangeSource(this);
    private final FlatTextField field = new FlatTextField();
    private final DecimalFormat format;

    /**
     * Of the holders only qtyValue, maxQty and limitPrice are read here; the other holders, the
     * callbacks and the flags are the ones the order entry hands to its inputs and stay unused by
     * this panel. constraints is appended to the field's layout constraints.
     */
    public QtyPanel(Instrument instrument, AbstractTradingClient account,
                    AtomicBoolean blankPriceAllowed, AtomicBoolean blankTriggerAllowed,
                    AtomicBoolean reduceOnly, AtomicBoolean sideState,
                    AtomicDouble qtyValue, AtomicDouble percentage, AtomicReference<BigDecimal> maxQty,
                    AtomicReference<BigDecimal> maxPrice, AtomicReference<BigDecimal> maxTpSl,
                    Consumer<Boolean> onBlank, Consumer<BigDecimal> onPrice, AtomicDouble limitPrice,
                    boolean showPercent, boolean showSlider, boolean showQuote, String constraints,
                    boolean showLabel, boolean partialPosition) {
        super(new MigLayout("fillx, insets 0, gap 0"));
        this.instrument = instrument;
        this.qtyValue = qtyValue;
        this.maxQty = maxQty;
        this.limitPrice = limitPrice;
        int decimals = Math.max(instrument.getLotSize().scale(), 0);
        this.format = new DecimalFormat(decimals > 0 ? "#,##0." + TextUtils.zeroPattern(decimals) : "#,##0",
                DecimalFormatSymbols.getInstance(Locale.ROOT));
        if (showLabel) {
            FlatLabel label = new FlatLabel();
            label.setText("Quantity");
            label.putClientProperty("FlatLaf.style", "foreground:$textInactiveText;font: -1;");
            add(label, "growx, wrap");
        }
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) commit();
            }
        });
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
        add(field, "growx, gapy 2 0" + constraints);
    }

    private void commit() {
        try {
            BigDecimal typed = new BigDecimal(TextUtils.safeString(field.getText()).replaceAll(",", "").trim());
            if (typed.signum() <= 0) throw new NumberFormatException();
            field.putClientProperty("JComponent.outline", "");
            setQty(typed.doubleValue());
            changeSource.fireChange();
        } catch (NumberFormatException e) {
            field.putClientProperty("JComponent.outline", "error");
        }
    }

    private BigDecimal toLot(BigDecimal qty) {
        BigDecimal lot = instrument.getLotSize();
        if (lot.signum() > 0) qty = qty.divide(lot, 0, RoundingMode.DOWN).multiply(lot);
        return qty.min(maxQty.get()).stripTrailingZeros();
    }

    public void setQty(double qty) {
        BigDecimal value = toLot(BigDecimal.valueOf(qty));
        qtyValue.set(value.doubleValue());
        field.setText(format.format(value));
    }

    /**
     * percent of the largest quantity allowed.
     */
    public void setQtyPercent(double percent) {
        setQty(percentToQty(maxQty.get(), percent).doubleValue());
    }

    public BigDecimal getQty() {
        return BigDecimal.valueOf(qtyValue.get());
    }

    public BigDecimal getQuoteQty() {
        return getQty().multiply(BigDecimal.valueOf(limitPrice.get()));
    }

    /**
     * percent of qty on the lot, e.g. 25 of 2 gives 0.5.
     */
    public BigDecimal percentToQty(BigDecimal qty, double percent) {
        return toLot(qty.multiply(BigDecimal.valueOf(percent)).divide(BigDecimal.valueOf(100), MathContext.DECIMAL64));
    }

    public ChangeSource getChangeSource() {
        return changeSource;
    }
}
