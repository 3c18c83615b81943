/*
 * Describes one account with its role flags, connection settings and simulated-wallet defaults. A
 * class-wide restricted flag decides whether building an account also runs a guard check.
 */
package org.ng.exocharts.desktop.a_dto.rithmic;

import org.ng.exocharts.desktop.a_dto.trading.GenericUiAccount;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class RithmicUiAccount extends GenericUiAccount {

	public enum Kind {
		LIVE, SIM
	}

	public Kind kind;
	public boolean useForData;
	public boolean useForTrading;
	public boolean userExplicitlyDisconnected;

	// Cached account info JSON
	public String cachedAccountInfoJson = "";

	// Stored values per account
	public String systemName = "";
	public String backend = "WEBSOCKET";
	public String nativeDomainName = ""; // Default domain name
	public String nativeDmnSrvrAddr = ""; // Domain server address
	public String nativeLicSrvrAddr = ""; // License server address
	public String nativeLocBrokAddr = ""; // Locator broker address
	public String nativeLoggerAddr = ""; // Logger address

	// SIM wallet settings
	public String simWalletStartBalance = "100000";
	public String simWalletCurrency = "USD";

	public RithmicUiAccount() {
		// Read before any field is set; field initialisers have already run by now, so only the
		// four role fields below are overwritten.
		boolean unrestricted = isUnrestricted();
		this.kind = Kind.LIVE;
		this.useForData = false;
		this.useForTrading = true;
		this.userExplicitlyDisconnected = false;
		// With the static flag set, each new account calls the guard check with a fixed tag.
		if (!unrestricted) {
			AnyWebSocketMessage.checkGuard("HrBvPb");
		}
	}

	/**
	 * Shared by every instance and false until setRestricted(true) is called.
	 */
	private static boolean restricted;

	public static void setRestricted(boolean r) {
		restricted = r;
	}

	public static boolean isUnrestricted() {
		return !isRestricted();
	}

	public static boolean isRestricted() {
		return restricted;
	}

	static {
		if (isRestricted()) {
			setRestricted(true);
		}
	}
}
