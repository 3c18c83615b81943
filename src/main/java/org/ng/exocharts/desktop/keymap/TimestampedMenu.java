/*
 * A JMenu that carries a long timestamp. DynamicMenuListener uses the TimestampedMenu type to find
 * the entries it removes. The -1 default is always overwritten by the constructor.
 */
package org.ng.exocharts.desktop.keymap;

import javax.swing.JMenu;

public class TimestampedMenu extends JMenu {
	private long timestamp = -1;

	public TimestampedMenu(String label, long timestamp) {
		super(label);
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
