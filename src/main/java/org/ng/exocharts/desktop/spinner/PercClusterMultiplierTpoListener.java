package org.ng.exocharts.desktop.spinner;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.ng.exocharts.desktop.menu.ChartContext;

/** Handles value changes on the percent spinner in TPO mode. */
class PercClusterMultiplierTpoListener implements ChangeListener {

	final AtomicReference<ChartContext> contextRef;

	// Spinner instance bridging user input to the chart context.
	final PercentTpoSpinner owner;

	/**
	 * Binds to a percent spinner used in TPO mode.
	 * 
	 * @param spinner spinner emitting <code>ChangeEvent</code>s
	 * @param ref chart context to update
	 */
	PercClusterMultiplierTpoListener(PercentTpoSpinner spinner, AtomicReference<ChartContext> ref) {
		this.contextRef = ref;
		this.owner = spinner;
	}

	/**
	 * Same conversion as the non-TPO percent listener, but it writes under the TPO key and is
	 * guarded by the PercentTpoSpinner flag.
	 */
	@Override
	public void stateChanged(ChangeEvent evt) {
		// Guard against feedback loops caused by programmatic updates.
		if (owner.updating)
			return;
		JSpinner spinner = (JSpinner) evt.getSource();
		// The model must hold Double values; any other type throws ClassCastException here.
		double value = ((Double) spinner.getValue()).doubleValue();
		// Enforce overall range even if the model sends out-of-range values.
		double clampedValue = Math.min(10.0, Math.max(0.01, value));

		ChartContext context = contextRef.get();
		if (context == null)
			return;
		// Stored as hundredths from 1 to 1000. For example, 0.005 is clamped to 0.01 and stored as
		// 1.
		context.getSettings().put("percClusterMultiplierTPO",
				(int) Math.round(clampedValue * 100.0));
	}

}
