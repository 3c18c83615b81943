/*
 * Mirrors an amount typed into a formatted text field onto a slider. On each key release the text
 * is parsed and snapped to the nearest multiple of step. It is then clamped to min..max, passed
 * through the converter to get a slider position, and the shared changed flag is set.
 */
package org.ng.exocharts.desktop.bybit.stream;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import javax.swing.JFormattedTextField;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.TextUtils;

@SuppressWarnings("serial")
class EnterKeyCommitListener extends KeyAdapter {
	final JFormattedTextField input;
	final BigDecimal step;
	final AtomicBoolean changed;
	final Function<Double, Integer> converter;
	final int min;
	final int max;
	final JSlider slider;
    final DialogHost owner;

	EnterKeyCommitListener(DialogHost owner, JFormattedTextField input, BigDecimal step, AtomicBoolean changed, Function<Double, Integer> converter, int min, int max, JSlider slider) {
		this.input = input;
		this.step = step;
		this.changed = changed;
		this.converter = converter;
		this.min = min;
		this.max = max;
		this.slider = slider;
        this.owner = Objects.requireNonNull(owner);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Enter only moves the focus away; any other key updates the slider from the typed value
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			owner.getParent().requestFocus();
			return;
		}
		// Deferred so that the field's text includes the released key before it is read.
		SwingUtilities.invokeLater(() -> {
			// Commas are stripped, so grouped input such as 1,250.5 parses as 1250.5.
			String text = TextUtils.normalize(input.getText()).replaceAll(",", "");
			BigDecimal value = BigDecimal.ZERO;
			// Blank text, or text with a leading or trailing dot, is treated as still being typed,
			// so the slider is left alone.
			if (!TextUtils.isNotBlank(text)) return;
			if (text.endsWith(".")) return;
			if (text.startsWith(".")) return;
			try {
				value = BigDecimal.valueOf(Double.parseDouble(text));
				// Example with step 0.5: for 1.3 the remainder 0.3 is at least half a step (0.25),
				// so 1.3 - 0.3 + 0.5 = 1.5; for 1.2 the remainder 0.2 gives 1.0.
				BigDecimal remainder = value.remainder(step, new MathContext(16, RoundingMode.HALF_UP));
				// round to the nearest multiple of the step
				if (remainder.compareTo(BigDecimal.ZERO) != 0) {
					BigDecimal nearestStep = step.divide(BigDecimal.TWO, new MathContext(16, RoundingMode.HALF_UP));
					if (remainder.compareTo(nearestStep) >= 0) {
						value = value.subtract(remainder, new MathContext(16, RoundingMode.HALF_UP)).add(step);
					} else {
						value = value.subtract(remainder, new MathContext(16, RoundingMode.HALF_UP));
					}
				}
			} catch (Exception ex) {
				if (AppLogger2.debug) {}
			}
			// Zero and negative values are not applied; this includes failed parses, which leave
			// value at zero.
			if (value.doubleValue() <= 0) return;
			changed.set(true);
			// With max 100, a typed 150 sets the slider to the converter's result for 100.
			slider.setValue(converter.apply(Math.min(Math.max(value.stripTrailingZeros().doubleValue(), min), max)));
		});
	}
}
