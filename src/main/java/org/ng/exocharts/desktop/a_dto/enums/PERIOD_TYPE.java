/*
 * Period kinds whose labels equal their constant names, so toString output can be passed straight
 * back to valueOf, e.g. valueOf("TREV") returns TREV.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum PERIOD_TYPE {
	MONTHLY("MONTHLY"),
	WEEKLY("WEEKLY"),
	DAILY("DAILY"),
	SECONDS("SECONDS"),
	VOLUME("VOLUME"),
	DELTA("DELTA"),
	TICK("TICK"),
	HLR("HLR"),
	OCR("OCR"),
	TREV("TREV"),
	PNF("PNF");

	private final String name;

	private PERIOD_TYPE(String s) {
		name = s;
	}

	/**
	 * Because labels equal names here, equalsName(p.name()) is true for every constant p.
	 */
	public boolean equalsName(String otherName) {
		return name.equals(otherName);
	}

	@Override
	public String toString() {
		return this.name;
	}
}
