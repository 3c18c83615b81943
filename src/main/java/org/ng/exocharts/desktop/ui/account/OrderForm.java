package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatLabel;
import com.formdev.flatlaf.extras.components.FlatTextField;
import com.google.common.util.concurrent.AtomicDouble;

import java.awt.Cursor;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JTextField;

/**
 * The order type and limit price field of the new-order entry ({@link OrderPanel}): its leading
 * label opens the Market/Limit menu. A typed price inside the instrument's quote range becomes the
 * entry's limit price; a market order takes no price.
 */
@SuppressWarnings("serial")
public class OrderForm extends FlatTextField {

    final AtomicReference<String> orderType;
    /**
     * This field itself: the key and focus listeners name it in two ways.
     */
    final JTextField textField = this;
    final JTextField priceField = this;
    final DecimalSpinnerModel priceValue;
    final Bounds bounds;
    final Consumer<BigDecimal> valueConsumer;

    /**
     * The quote range of the instrument, read when a price is checked.
     */
    record Bounds(Instrument source) {
        BigDecimal getMinimum() {
            return source.getLowestQuote();
        }

        BigDecimal getMaximum() {
            return source.getHighestQuote();
        }
    }

    /**
     * @param isMarketMode the entry's market/limit holder, kept in step with the menu
     * @param limitPrice   the entry's limit price holder
     * @param onChange     told of each edit of the price text
     */
    public OrderForm(Instrument instrument, AtomicBoolean isMarketMode, AtomicDouble limitPrice,
                     Consumer<Boolean> onChange) {
        super();
        bounds = new Bounds(instrument);
        priceValue = new DecimalSpinnerModel(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.valueOf(999999999),
                instrument.getTickSize(), instrument, limitPrice, true);
        valueConsumer = price -> priceValue.applyValue(price, true);
        orderType = new AtomicReference<>(isMarketMode.get() ? "Market" : "Limit");

        FlatLabel typeLabel = new FlatLabel();
        typeLabel.setText(orderType.get());
        typeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        typeLabel.setToolTipText("Order type");
        typeLabel.addMouseListener(new OrderTypeMenuListener(this, typeLabel));
        // The menu writes orderType; the label's text changes with it, so the entry follows the text.
        typeLabel.addPropertyChangeListener("text", e -> showOrderType(isMarketMode));
        typeLabel.putClientProperty("FlatLaf.style", "foreground:$Label.disabledForeground;");
        putClientProperty("JTextField.leadingComponent", typeLabel);
        showOrderType(isMarketMode);
        textField.addKeyListener(new PriceKeyListener(this));
        UndoRedoSupport.installUndoRedo(textField);
        textField.addMouseListener(new FieldCaretMouseListener(this));
        textField.addFocusListener(new PriceFieldFocusListener(this, true));
        textField.getDocument().addDocumentListener(new ChangeNotifyingListener(this, onChange));
        priceValue.addChangeListener(e -> {
            if (!textField.isFocusOwner()) textField.setText(priceValue.currentValue().toPlainString());
        });
    }

    private void showOrderType(AtomicBoolean isMarketMode) {
        isMarketMode.set("Market".equals(orderType.get()));
        setEditable(!isMarketMode.get());
        if (isMarketMode.get()) setText("");
        setPlaceholderText(isMarketMode.get() ? "Market price" : "Price");
    }

    /**
     * Shows the price text and, when fire is set, takes it as the limit price.
     */
    public void setValue(String text, boolean fire) {
        textField.setText(text);
        if (fire) priceValue.setValue(text);
    }
}
