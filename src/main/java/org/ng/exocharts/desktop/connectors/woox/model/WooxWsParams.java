/*
 * Holds per-request type and symbol fields and one static phase counter shared by every instance.
 */
package org.ng.exocharts.desktop.connectors.woox.model;

public class WooxWsParams {

	public String type = "";

	public String symbol = "";

	private static int phase;

	public static int getPhase() {
		return phase;
	}

	public static void setPhase(int phase) {
		WooxWsParams.phase = phase;
	}

	public static int readyCode() {
		int code = getPhase();
		if (code == 0) {
			return 44;
		} else {

			return 0;
		}
	}

	static {
		// On class load phase is still 0, so readyCode returns 44 and the phase stays 0.
		int ready_code = WooxWsParams.readyCode();
		if (ready_code == 0) {
			setPhase(18);
		}

	}

}
