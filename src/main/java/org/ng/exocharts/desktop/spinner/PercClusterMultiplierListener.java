package org.ng.exocharts.desktop.spinner;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.ng.exocharts.desktop.menu.ChartContext;

/**
 * Synchronizes the percentage cluster spinner's model into the chart context.
 * <p>
 * When the spinner value changes, this listener clamps the value to allowed
 * bounds and stores it, scaled by 100, in the {@link ChartContext} settings.
 */
class PercClusterMultiplierListener implements ChangeListener {

	/**
	 * Shared reference, read on every event so that a replaced context is picked up.
	 */
	final AtomicReference<ChartContext> contextRef;

	// Spinner instance whose changes are mirrored into the context.
	final PercentSpinner owner;

	/**
	 * Attach to the given spinner.
	 * 
	 * @param spinner the spinner whose changes should be propagated
	 * @param ref Context from chart to receive the updated multiplier
	 */
	PercClusterMultiplierListener(PercentSpinner spinner, AtomicReference<ChartContext> ref) {
		this.contextRef = ref;
		this.owner = spinner;
	}

	/**
	 * Triggered when the spinner value changes. Updates clamped percentage value in
	 * the context settings.
	 * 
	 * @param evt state change event
	 */
	@Override
	public void stateChanged(ChangeEvent evt) {
		// Skip updates during internal adjustments to avoid loops.
		if (owner.updating)
			return;
		JSpinner spinner = (JSpinner) evt.getSource();
		// The model must hold Double values; any other type throws ClassCastException here.
		double value = ((Double) spinner.getValue()).doubleValue();
		// Clamp to the allowed range before sharing.
		double clampedValue = Math.min(10.0, Math.max(0.01, value));

		// With no context the change is dropped.
		ChartContext context = contextRef.get();
		if (context == null)
			return;
		// Stored as whole hundredths, from 1 to 1000. For example, 0.01 becomes 1, 2.5 becomes 250
		// and 1.234 becomes 123.
		context.getSettings().put("percClusterMultiplier",
				(int) Math.round(clampedValue * 100.0));
	}
}
