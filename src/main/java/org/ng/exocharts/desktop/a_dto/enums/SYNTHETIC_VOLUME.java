/*
 * Synthetic volume formulas identified by label; VTCUP reads "Volume * Custom * Price", and
 * toString returns that text rather than the constant name.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum SYNTHETIC_VOLUME {
	VTP("Volume * Price"),
	PDV("Volume / Price"),
	VTCV("Volume * Contract"),
	VTCU("Volume * Custom"),
	VTCUP("Volume * Custom * Price"),
	VTCVP("Volume * Contract * Price");
	
	private final String name;
	private SYNTHETIC_VOLUME(String s) {
		name = s;
	}
	
	public boolean equalsName(String otherName) {
		return name.equals(otherName);
	}
	
	@Override
	public String toString() {
		return this.name;
	}
}
