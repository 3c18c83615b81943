/*
 * A focusable JLabel shown as an HTML link, whose click handling is passed to ClickFocusHandler.
 */
package org.ng.exocharts.desktop.ui.components;

import java.awt.Cursor;
import java.util.function.Consumer;

import javax.swing.JLabel;

public class LinkLabel extends JLabel {
	public LinkLabel(String text) {
		// The text goes into the HTML unchanged, so any markup characters in it are rendered as
		// HTML.
		super("<html><a href=\"#\">" + text + "</a></html>");
		this.setFocusable(true);
		// The no-argument constructor keeps the default cursor.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public LinkLabel() {
		super();
		this.setFocusable(true);
	}

	/**
	 * Each call adds another listener, so registering twice runs both consumers on every click.
	 */
	public void addClickListener(Consumer<Object> onClick) {
		addMouseListener(new ClickFocusHandler(this, onClick));
	}
}
