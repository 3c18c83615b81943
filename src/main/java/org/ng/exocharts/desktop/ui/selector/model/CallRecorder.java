/*
 * A StreamController whose start and stop overrides each append a text entry, such as "start(X)"
 * or "stopBybitSpot()", to calls instead of acting. It passes four nulls to the super constructor,
 * and its constructor is private.
 */
package org.ng.exocharts.desktop.ui.selector.model;

import java.util.List;

import org.ng.exocharts.desktop.trading.orders.ProductCategory;
import org.ng.exocharts.desktop.ui.account.widgets.StreamController;

/**
 * {@link StreamController} that records each start/stop call as a string.
 */
class CallRecorder extends StreamController {
	
	private CallRecorder() {
		super(null, null, null, null);
	}

	/**
	 * Not created here, so it must be set to a mutable list before any override runs, or the add
	 * calls fail.
	 */
	List<String> calls;

	@Override public void start(ProductCategory type) { calls.add("start(" + type + ")"); }
	@Override public void stop(ProductCategory type) { calls.add("stop(" + type + ")"); }
	@Override public void startBybitLinear() { calls.add("startBybitLinear()"); }
	@Override public void startBybitInverse() { calls.add("startBybitInverse()"); }
	@Override public void startBybitSpot() { calls.add("startBybitSpot()"); }
	@Override public void stopBybitLinear() { calls.add("stopBybitLinear()"); }
	@Override public void stopBybitInverse() { calls.add("stopBybitInverse()"); }
	@Override public void stopBybitSpot() { calls.add("stopBybitSpot()"); }
}
