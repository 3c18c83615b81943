package org.ng.exocharts.desktop.ui.account;

import com.bybit.api.client.domain.trade.TimeInForce;
import com.formdev.flatlaf.extras.components.FlatLabel;
import com.formdev.flatlaf.extras.components.FlatTextField;
import com.google.common.util.concurrent.AtomicDouble;

import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeListener;

import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Price input of the order panels. The typed price is committed on Enter or when the field loses
 * focus: it is rounded to the instrument's tick (when roundToTick), stored in the shared value,
 * passed to onChange and announced to the change listeners. Zero or unparseable text gets an error
 * outline and leaves the value as it was, unless blank input is allowed, which commits zero; a
 * price outside the instrument's min/max price gets a warning outline. With showTriggerBy a
 * trailing label shows and chooses the trigger source (LastPrice, MarkPrice, IndexPrice).
 */
public class PriceInputField extends FlatTextField {
    private static final String[] TRIGGER_SOURCES = {"LastPrice", "MarkPrice", "IndexPrice"};

    private final Instrument instrument;
    private final AtomicDouble value;
    private final Consumer<BigDecimal> onChange;
    private final AtomicBoolean blankAllowed;
    private final boolean roundToTick;
    private final ChangeSource changeSource = new ChangeSource(this);
    private final DecimalFormat format;

    /**
     * account, timeInForce and sideState are handed in by every caller but not read here;
     * showTimeInForce, showLast, showMarket, showPercent, compact and alignRight are false at every
     * call and add nothing; onBlank is not called.
     */
    public PriceInputField(Instrument instrument, AbstractTradingClient account, String placeholder,
                           AtomicDouble value, Consumer<BigDecimal> onChange,
                           AtomicBoolean blankAllowed, AtomicReference<TimeInForce> timeInForce,
                           AtomicBoolean sideState, boolean showTimeInForce, boolean showLast,
                           boolean showTriggerBy, AtomicReference<String> triggerBy,
                           boolean showMarket, boolean showPercent, boolean roundToTick,
                           boolean compact, boolean alignRight, Consumer<Boolean> onBlank) {
        this.instrument = instrument;
        this.value = value;
        this.onChange = onChange;
        this.blankAllowed = blankAllowed;
        this.roundToTick = roundToTick;
        // as many fraction digits as the tick has, e.g. tick 0.5 gives "#,##0.0"
        int decimals = Math.max(instrument.getTickSize().scale(), 0);
        this.format = new DecimalFormat(decimals > 0 ? "#,##0." + TextUtils.zeroPattern(decimals) : "#,##0",
                DecimalFormatSymbols.getInstance(Locale.ROOT));
        if (placeholder != null)
            setPlaceholderText(placeholder);

        if (showTriggerBy)
            setTrailingComponent(createTriggerByLabel(triggerBy));

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    commit();
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
    }

    private FlatLabel createTriggerByLabel(AtomicReference<String> triggerBy) {
        FlatLabel label = new FlatLabel();
        label.setText(shortName(triggerBy.get()));
        label.setStyle("foreground:$textInactiveText;font:-1;");
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                JPopupMenu menu = new JPopupMenu();
                for (String source : TRIGGER_SOURCES) {
                    JCheckBoxMenuItem item = new JCheckBoxMenuItem(source);
                    item.setSelected(source.equals(triggerBy.get()));
                    item.addActionListener(a -> {
                        triggerBy.set(source);
                        label.setText(shortName(source));
                        changeSource.fireChange();
                    });
                    menu.add(item);
                }
                menu.show(label, 0, label.getHeight());
            }
        });
        return label;
    }

    /** "LastPrice" reads "Last"; an empty source reads as LastPrice. */
    private static String shortName(String source) {
        return TextUtils.hasText(source) ? source.replace("Price", "") : "Last";
    }

    /**
     * Reads the typed price and, when it is valid, stores and announces it.
     */
    public void commit() {
        String s = TextUtils.safeString(getText()).replaceAll(",", "").trim();
        BigDecimal price = BigDecimal.ZERO;
        try {
            if (!s.isEmpty())
                price = new BigDecimal(s);
        } catch (NumberFormatException ex) {
            price = BigDecimal.ZERO;
        }
        if (price.signum() <= 0) {
            if (!(s.isEmpty() && blankAllowed.get())) {
                putClientProperty("JComponent.outline", "error");
                return;
            }
            price = BigDecimal.ZERO;
        } else if (roundToTick && instrument.getTickSize().signum() > 0) {
            price = instrument.scaleToTick(price);
        }
        boolean outside = price.signum() > 0
                && (price.compareTo(instrument.getMinPrice()) < 0 || price.compareTo(instrument.getMaxPrice()) > 0);
        putClientProperty("JComponent.outline", outside ? "warning" : "");
        setValue(price);
        if (onChange != null)
            onChange.accept(price.stripTrailingZeros());
        changeSource.fireChange();
    }

    public BigDecimal getValue() {
        return BigDecimal.valueOf(value.get()).stripTrailingZeros();
    }

    /** Shows the price and stores it in the shared value; a zero price shows an empty field. */
    public void setValue(double price) {
        value.set(price);
        setText(price == 0 ? "" : format.format(price));
    }

    public void setValue(BigDecimal price) {
        setValue(price == null ? 0 : price.doubleValue());
    }

    public void addChangeListener(ChangeListener listener) {
        changeSource.addChangeListener(listener);
    }
}
