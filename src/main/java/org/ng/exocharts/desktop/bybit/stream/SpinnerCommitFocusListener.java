/*
 * After a spinner loses focus, copies its value onto a slider: the value is clamped to min..max
 * and mapped to a slider position by the converter.
 */
package org.ng.exocharts.desktop.bybit.stream;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.function.Function;

import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

class SpinnerCommitFocusListener implements FocusListener {

	final Function<Double, Integer> converter;
	final JSpinner spinner;
	final int min;
	final int max;
	final JSlider slider;

	SpinnerCommitFocusListener(DialogHost owner, Function<Double, Integer> converter, JSpinner spinner, int min, int max, JSlider slider) {
		this.converter = converter;
		this.spinner = spinner;
		this.min = min;
		this.max = max;
        this.slider = slider;
	}

	@Override public void focusGained(FocusEvent e) {}

	@Override
	public void focusLost(FocusEvent e) {
		// The nested invokeLater runs the update two event-queue turns later, after events already
		// queued and any that those queue in turn.
		SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> {
			// The cast requires the spinner's model to hold Double values.
			slider.setValue(converter.apply(Math.min(Math.max(((Double) spinner.getValue()).doubleValue(), min), max)));
		}));
	}
}
