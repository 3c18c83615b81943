/*
 * Immutable pair of a timestamp and a label; a null label is stored as empty.
 */
package org.ng.exocharts.desktop.candlemenu;

class TimeLabel {

	final long timestamp;
	final String label;

	TimeLabel(long timestamp, String label) {
		this.timestamp = timestamp;
		this.label = label != null ? label : "";
	}
}
