package org.ng.exocharts.desktop.spinner;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.ng.exocharts.desktop.menu.ChartContext;

/** Handles value changes for the cluster multiplier spinner used in TPO mode. */
class ClusterMultiplierTpoListener implements ChangeListener {

	// Reference to the chart context that receives the new value
	final AtomicReference<ChartContext> contextRef;

	// Spinner associated with the TPO cluster multiplier.
	final TpoSpinner owner;

	/**
	 * Creates a listener that syncs the given spinner with the shared context.
	 * 
	 * @param spinner spinner emitting <code>ChangeEvent</code>s
	 * @param ref chart context to update
	 */
	ClusterMultiplierTpoListener(TpoSpinner spinner, AtomicReference<ChartContext> ref) {
		this.contextRef = ref;
		this.owner = spinner;
	}

	/**
	 * The upper bound here is 200000, ten times the bound in the non-TPO cluster listener.
	 */
	@Override
	public void stateChanged(ChangeEvent evt) {
		// Guard to avoid reacting to programmatic spinner updates.
		if (owner.updating)
			return;
		JSpinner spinner = (JSpinner) evt.getSource();
		// The model must hold Integer values; any other type throws ClassCastException here.
		int value = ((Integer) spinner.getValue()).intValue();
		// Clamp to the allowed range before writing to the context.
		int clampedValue = Math.min(200000, Math.max(1, value));
		// Writing requires both owner flags to be false. This one is checked after clamping, so a
		// skipped event still reads the value.
		if (owner.updatingValue)
			return;
		ChartContext context = contextRef.get();
		if (context == null)
			return;
		// For example, 250000 is stored as 200000 and 0 as 1.
		context.getSettings().put("clusterMultiplierTPO", clampedValue);
	}
}
