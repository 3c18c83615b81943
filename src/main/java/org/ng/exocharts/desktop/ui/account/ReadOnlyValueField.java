/*
 * Read-only field that shows prices pushed by an Instrument's bid and ask listeners in a leading
 * label, with the instrument description as a trailing unit label, and forwards shown values to
 * the callback. Both listeners write into pendingValue and schedule a refresh on the event
 * dispatch thread. When the sentinel is non-null they skip scheduling while a refresh is pending,
 * so a burst from either side collapses into one refresh showing the last value written. Listeners
 * are registered on the EDT after construction and stay until unbind; the look-and-feel listener
 * follows addNotify and removeNotify.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatTextField;
import com.google.common.util.concurrent.AtomicDouble;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.system.TextUtils;

public class ReadOnlyValueField extends FlatTextField {
    private final JLabel unitLabel = new JLabel();
    private final TextLabel valueLabel = new TextLabel();
    private final Instrument model;
    private final TradingConfigHolder range;
    private final Consumer<BigDecimal> callback;
    private final Consumer<Double> onModelChange;
    private final Consumer<Double> onRangeChange;
    /**
     * Last value written by either listener; the refresh reads it when it runs, so earlier values
     * in a burst may never be shown.
     */
    private final AtomicDouble pendingValue = new AtomicDouble(0.0);
    /**
     * Set when a refresh is posted and cleared once that refresh starts running on the EDT.
     */
    private final AtomicBoolean refreshScheduled = new AtomicBoolean(false);
    private final String pattern;
    private final DecimalFormat format;
    /**
     * Stored once because each evaluation of a method reference may create a new object;
     * removeNotify must pass the same instance that addNotify registered.
     */
    private final PropertyChangeListener lookAndFeelListener = this::onLookAndFeelChanged;

    public ReadOnlyValueField(Instrument model, TradingConfigHolder range,
                              Consumer<BigDecimal> callback) {
        super();
        // Integer part uses grouping separators; the fraction part comes from
        // TextUtils.zeroPattern applied to the instrument's volume decimals.
        pattern = "#,##0." + TextUtils.zeroPattern(model.getVolumeDecimals());
        this.callback = callback;
        format = new DecimalFormat(pattern);
        // Kept in a field, like onRangeChange, so unbind can remove the exact instance added as a
        // bid listener.
        onModelChange = b -> {
            int[] guard = Instrument.getSentinel();
            pendingValue.set(b);
            // coalesce bursts of updates into a single refresh on the EDT
            if (guard != null && refreshScheduled.get()) {
                return;
            }
            refreshScheduled.set(true);
            SwingUtilities.invokeLater(() -> {
                // Cleared before pendingValue is read, so an update arriving after the read posts
                // a new refresh instead of being dropped.
                refreshScheduled.set(false);
                int[] refreshGuard = Instrument.getSentinel();
                double value = pendingValue.get();
                // With a non-null sentinel, zero, negative and NaN values are dropped; the label
                // is updated even while the field is hidden, but the callback runs only when it is
                // visible and a callback exists.
                if (refreshGuard != null) {
                    // only positive values are shown and reported
                    if (!(value > 0)) {
                        return;
                    }
                    valueLabel.setText(format.format(value));
                    if (!isVisible()) {
                        return;
                    }
                    if (this.callback == null) {
                        return;
                    }
                } else if (value == 0) {
                    return;
                }
                this.callback.accept(BigDecimal.valueOf(value));
            });
        };
        // Ask-side twin of onModelChange; it shares pendingValue and refreshScheduled, so a bid
        // and an ask arriving together yield one refresh.
        onRangeChange = b -> {
            int[] guard = Instrument.getSentinel();
            pendingValue.set(b);
            if (guard != null && refreshScheduled.get()) {
                return;
            }
            refreshScheduled.set(true);
            SwingUtilities.invokeLater(() -> {
                int[] refreshGuard = Instrument.getSentinel();
                refreshScheduled.set(false);
                double value = pendingValue.get();
                if (refreshGuard != null) {
                    if (!(value > 0)) {
                        return;
                    }
                    valueLabel.setText(format.format(value));
                    if (!isVisible()) {
                        return;
                    }
                    if (this.callback == null) {
                        return;
                    }
                } else if (value == 0) {
                    return;
                }
                this.callback.accept(BigDecimal.valueOf(value));
            });
        };
        this.model = model;
        this.range = range;
        valueLabel.setText("");
        valueLabel.putClientProperty("FlatLaf.style", "foreground:$Label.disabledForeground;");
        // FlatLaf draws the leading and trailing components inside the text field's border.
        putClientProperty("JTextField.leadingComponent", valueLabel);
        unitLabel.setText(model.getDescription());
        unitLabel.putClientProperty("FlatLaf.style", "foreground:$Label.disabledForeground;font: -1;");
        putClientProperty("JTextField.trailingComponent", unitLabel);
        setText("");
        // Styling and listener registration run later on the EDT, so updates reach this field only
        // after the constructor has returned.
        SwingUtilities.invokeLater(() -> {
            updateStyles();
            model.addBidListener(onModelChange);
            model.addAskListener(onRangeChange);
        });
    }

    @Override
    public void setText(String t) {
        // do not allow to change the text manually
    }

    /**
     * Formats value directly: it must be non-null, and the positivity check and callback are bypassed.
     */
    public void showValue(BigDecimal value) {
        valueLabel.setText(format.format(value.doubleValue()));
    }

    /**
     * Reports disabled and non-editable whatever setEnabled or setEditable were given, so the
     * field takes no input.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // UIManager's listener list is static, so registration is tied to being in a displayed
        // hierarchy and undone in removeNotify; updateStyles picks up any look and feel switched
        // while the field was detached.
        UIManager.addPropertyChangeListener(lookAndFeelListener);
        updateStyles();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(lookAndFeelListener);
    }

    void onLookAndFeelChanged(PropertyChangeEvent e) {
        if ("lookAndFeel".equals(e.getPropertyName())) {
            updateStyles();
        }
    }

    void updateStyles() {
        // Each FlatLaf.style value replaces the earlier one, so these strings restate the
        // foreground along with the padding borders; revalidate and repaint let the new borders
        // take effect.
        valueLabel.putClientProperty("FlatLaf.style", "foreground:$Label.disabledForeground;border:0,6,0,0;");
        unitLabel.putClientProperty("FlatLaf.style", "foreground:$Label.disabledForeground;font:-1;border:0,0,0,6;");
        revalidate();
        repaint();
    }

    /**
     * Removes the same two instances the constructor registers; calling this before that deferred
     * registration has run leaves them registered afterwards.
     */
    public void unbind() {
        model.removeBidListener(onModelChange);
        model.removeAskListener(onRangeChange);
    }
}
