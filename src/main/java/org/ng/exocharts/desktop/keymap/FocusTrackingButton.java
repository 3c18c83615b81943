/*
 * A FlatButton that attaches a FocusLogListener only while it is displayable. The listener is
 * added in addNotify and removed in removeNotify, so each add is paired with a remove. The
 * focus-request and focus-event overrides just pass the call to the superclass and change no
 * behaviour.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class FocusTrackingButton extends FlatButton {

	private final FocusAdapter focusListener;

	public FocusTrackingButton() {
		focusListener = new FocusLogListener(this);
	}

	/**
	 * The listener is added here rather than in the constructor. Each time the button is removed
	 * and added back, it is registered exactly once.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		addFocusListener(focusListener);
	}

	/**
	 * This override and the focus methods below only delegate to JButton, so focus handling is
	 * unchanged.
	 */
	@Override
	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
	}

	@Override
	public boolean requestFocusInWindow(FocusEvent.Cause cause) {
		return super.requestFocusInWindow(cause);
	}

	@Override
	public void transferFocus() {
		super.transferFocus();
	}

	@Override
	public void requestFocus(FocusEvent.Cause cause) {
		super.requestFocus(cause);
	}

	@Override
	protected boolean requestFocus(boolean temporary, FocusEvent.Cause cause) {
		return super.requestFocus(temporary, cause);
	}

	@Override
	public void grabFocus() {
		super.grabFocus();
	}

	@Override
	public void requestFocus() {
		super.requestFocus();
	}

	@Override
	public boolean requestFocus(boolean temporary) {
		return super.requestFocus(temporary);
	}

	@Override
	protected boolean requestFocusInWindow(boolean temporary) {
		return super.requestFocusInWindow(temporary);
	}

	@Override
	public boolean requestFocusInWindow() {
		return super.requestFocusInWindow();
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		removeFocusListener(focusListener);
	}
}
