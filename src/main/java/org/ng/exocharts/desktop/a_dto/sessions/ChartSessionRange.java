/*
 * Holds one named daily time span as start and end hours and minutes.
 */
package org.ng.exocharts.desktop.a_dto.sessions;

public class ChartSessionRange {
	public String name;
	public int fromHours;
	public int fromMinutes;
	public int toHours;
	public int toMinutes;
	public boolean isFirst;
	
}
