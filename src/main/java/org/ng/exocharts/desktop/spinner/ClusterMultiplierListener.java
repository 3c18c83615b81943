package org.ng.exocharts.desktop.spinner;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

/**
 * Keeps the stored cluster multiplier synchronized with the spinner UI.
 * <p>
 * Listens for model changes from the {@link TickSpinner} and mirrors
 * clamped values back into the {@link ChartContext} settings so other
 * components can react to the selected multiplier.
 */
class ClusterMultiplierListener implements ChangeListener {

	// Reference to the chart context that receives the new value
	final AtomicReference<ChartContext> contextRef;

	// Spinner instance whose value changes trigger chart updates.
	final TickSpinner owner;

	/**
	 * Create a ClusterMultiplierListener for the given spinner.
	 * 
	 * @param spinner The cluster spinner whose value changes propagate to the chart.
	 * @param ref reference to the chart context for settings updates
	 */
	ClusterMultiplierListener(TickSpinner spinner, AtomicReference<ChartContext> ref) {
		// The reference is read on every event, so a context set later is picked up.
		this.contextRef = ref;
		this.owner = spinner;
	}

	/**
	 * Handle spinner changes and update cluster multiplier if the change originated
	 * from the user.
	 * 
	 * @param evt state change event
	 */
	@Override
	public void stateChanged(ChangeEvent evt) {	
		// Ignore model updates triggered programmatically to avoid feedback loops.
		if (owner.updating)
			return;

		// Stamped only for changes that pass the guard above. It is stamped before the context
		// check, so it is recorded even when no context is set.
		BrowserNodeEntity.BUTTON_PRESSED.set(System.currentTimeMillis());		
		
		// Read the latest value from the spinner model.
		JSpinner spinner = (JSpinner) evt.getSource();
		// The model must hold Integer values; any other type throws ClassCastException here.
		int value = ((Integer) spinner.getValue()).intValue();
		// Clamp to the allowed range.
		int clampedValue = Math.min(20000, Math.max(1, value));

		// With no context the new value is dropped and nothing is stored.
		ChartContext context = contextRef.get();
		if (context == null)
			return;
		// The stored value is always within 1 to 20000. For example, 0 becomes 1 and 25000 becomes
		// 20000.
		context.getSettings().put("clusterMultiplier", clampedValue);
	}
}
