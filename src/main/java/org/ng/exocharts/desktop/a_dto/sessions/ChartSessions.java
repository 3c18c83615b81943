/*
 * Wraps an array of chart sessions as a single container object.
 */
package org.ng.exocharts.desktop.a_dto.sessions;

public class ChartSessions {
	public ChartSession[] sessions;
}
