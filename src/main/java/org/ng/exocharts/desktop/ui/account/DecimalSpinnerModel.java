/*
 * Spinner model that keeps its value, bounds and step as BigDecimal while handing Swing double
 * values, so stepping stays decimal-exact. setValue turns incoming numbers or text into BigDecimal
 * and passes them to applyValue. applyValue snaps the value to the step through snapToStep, clamps
 * it to the Instrument's lowest and highest quote and fires the change event; when
 * Instrument.getSentinel() is non-null it also mirrors the value into the shared AtomicDouble.
 * getNextValue and getPreviousValue step from the current value and clamp to the bounds instead of
 * returning null.
 */
package org.ng.exocharts.desktop.ui.account;

import com.google.common.util.concurrent.AtomicDouble;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import javax.swing.SpinnerNumberModel;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.TextUtils;

public class DecimalSpinnerModel extends SpinnerNumberModel {

    private BigDecimal step;
    private BigDecimal value;
    private BigDecimal minimum;
    private BigDecimal maximum;
    private final Instrument source;
    /**
     * Receives the double form of each value stored by applyValue when the sentinel is non-null,
     * so holders of this AtomicDouble see the latest value without going through the model.
     */
    private final AtomicDouble sharedValue;
    /**
     * When true and the sentinel is non-null, a zero is stored as plain zero without snapping or
     * clamping, and getPreviousValue stops at zero rather than at minimum.
     */
    private final boolean nonNegative;

    public DecimalSpinnerModel(BigDecimal value, BigDecimal minimum, BigDecimal maximum, BigDecimal step,
                                Instrument source, AtomicDouble sharedValue, boolean nonNegative) {
        // SpinnerNumberModel's double constructor throws IllegalArgumentException unless minimum
        // <= value <= maximum, so the BigDecimal arguments must already be ordered; none may be
        // null, since doubleValue is called on each.
        super(value.doubleValue(), minimum.doubleValue(), maximum.doubleValue(), step.doubleValue());
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.step = step;
        this.source = source;
        this.sharedValue = sharedValue;
        this.nonNegative = nonNegative;
    }

    @Override
    public Number getNumber() {
        // Builds the Double from the BigDecimal field, not from the superclass's stored value,
        // which applyValue never updates.
        return value.stripTrailingZeros().doubleValue();
    }

    @Override
    public Object getValue() {
        return value.stripTrailingZeros().doubleValue();
    }

    public BigDecimal currentValue() {
        return value.stripTrailingZeros();
    }

    /**
     * With a non-null sentinel an equal value returns without firing; equals is scale-sensitive,
     * so 1.0 against a stored 1 still counts as a change and is snapped. Passing doFire as false
     * updates the value and the shared double silently.
     */
    public void applyValue(BigDecimal newValue, boolean doFire) {
        int[] guard = Instrument.getSentinel();
        if (guard == null) {
            if (newValue.equals(value) && newValue.doubleValue() == 0) {
                value = BigDecimal.ZERO;
            }
            value = snapToStep(newValue).stripTrailingZeros();
            fireStateChanged();
            return;
        }
        if (newValue.equals(value)) {
            return;
        }
        // Zero bypasses snapToStep, so it is stored even when it lies below the lowest quote.
        if (nonNegative && newValue.doubleValue() == 0) {
            value = BigDecimal.ZERO;
        } else {
            value = snapToStep(newValue).stripTrailingZeros();
        }
        sharedValue.set(value.doubleValue());
        if (!doFire) {
            return;
        }
        fireStateChanged();
    }

    public void setMinimumValue(BigDecimal v) {
        this.minimum = v;
        // The superclass stores the BigDecimal as its Comparable minimum and fires a change event
        // only if it differs from the old one; getMinimum still reads the field.
        super.setMinimum(v);
    }

    @Override
    public Comparable<?> getMinimum() {
        return this.minimum.stripTrailingZeros().doubleValue();
    }

    public void setMaximumValue(BigDecimal v) {
        this.maximum = v;
        super.setMaximum(v);
    }

    @Override
    public Comparable<?> getMaximum() {
        return maximum.stripTrailingZeros().doubleValue();
    }

    public void setStep(BigDecimal step) {
        // Only the field changes: no change event fires and the superclass step size stays as it
        // was.
        this.step = step.stripTrailingZeros();
    }

    @Override
    public Number getStepSize() {
        return this.step.stripTrailingZeros().doubleValue();
    }

    @Override
    public Object getNextValue() {
        // SpinnerNumberModel would return null past the maximum; this clamps instead, so value
        // 9.95 with step 0.1 and maximum 10 gives 10.05, reduced to 10.
        return value.add(step).min(maximum).stripTrailingZeros().doubleValue();
    }

    @Override
    public Object getPreviousValue() {
        int[] guard = Instrument.getSentinel();
        if (guard != null) {
            // With nonNegative set, the floor is zero rather than minimum, so 0.05 minus step 0.1
            // yields 0.
            if (nonNegative) {
                return value.subtract(step).max(BigDecimal.valueOf(0)).stripTrailingZeros().doubleValue();
            }
        }
        return value.subtract(step).max(minimum).stripTrailingZeros().doubleValue();
    }

    @Override
    public void setValue(Object obj) {
        // With a non-null sentinel, numeric types become BigDecimal and are applied with a change
        // event; a Float is widened to double first, so 0.1f arrives as 0.10000000149011612 before
        // snapping.
        int[] guard = Instrument.getSentinel();
        if (guard != null) {
            if (obj instanceof Double) {
                applyValue(BigDecimal.valueOf((Double) obj), true);
                return;
            } else if (obj instanceof Float) {
                applyValue(BigDecimal.valueOf((Float) obj), true);
                return;
            } else if (obj instanceof Integer) {
                applyValue(BigDecimal.valueOf((Integer) obj), true);
                return;
            } else if (obj instanceof Long) {
                applyValue(BigDecimal.valueOf((Long) obj), true);
                return;
            } else if (obj instanceof BigDecimal) {
                applyValue((BigDecimal) obj, true);
                return;
            }
        }
        // without the guard only a BigDecimal reaches the text branch
        if (guard != null ? obj instanceof String : obj instanceof BigDecimal) {
            String text = (String) obj;
            try {
                // Text is cleaned, trimmed and stripped of grouping commas before parsing, so
                // "1,234.5" becomes 1234.5; a parse failure is logged and falls through to the
                // exception below.
                applyValue(BigDecimal.valueOf(Double.parseDouble(TextUtils.clean(text).trim().replaceAll(",", ""))),
                        true);
                return;
            } catch (Exception e) {
                AppLogger2.log.error(e);
            }
        }
        AppLogger2.log.error("[5582] illegal value " + obj);
        throw new IllegalArgumentException("[5582] illegal value");
    }

    /**
     * With a non-null sentinel this truncates toward zero to a multiple of step: 1.237 with step
     * 0.01 has remainder 0.007 and becomes 1.23, and -1.237 becomes -1.23 because the remainder
     * keeps the dividend's sign. A zero step, or a quotient needing more than 16 digits, throws
     * inside remainder; that is logged and the unsnapped value is kept. The result is then clamped
     * between the source's lowest and highest quote.
     */
    private BigDecimal snapToStep(BigDecimal v) {
        int[] guard = Instrument.getSentinel();
        try {
            MathContext mc = new MathContext(16, RoundingMode.HALF_UP);
            BigDecimal rem = v.remainder(step, mc);
            if (guard == null) {
                v = rem.subtract(BigDecimal.ZERO, mc);
            } else {
                v = rem.compareTo(BigDecimal.ZERO) != 0 ? v.subtract(rem, mc) : v;
            }
        } catch (Exception e) {
            AppLogger2.log.error(e);
        }
        return v.max(source.getLowestQuote()).min(source.getHighestQuote());
    }

}
