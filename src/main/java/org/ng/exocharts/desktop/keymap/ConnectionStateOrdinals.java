/*
 * Maps each ConnectionState ordinal to a fixed case number from 1 to 9, in the order Acquire,
 * Live, Idle, Subscribe, Fail, Connect, Offline, Too_Many_Requests, Protocol_Error. The array is
 * sized by the enum's own constant count, so every ordinal is a valid index, and any constant not
 * listed here maps to 0.
 */
package org.ng.exocharts.desktop.keymap;

import org.ng.exocharts.desktop.cache2.ConnectionState;

class ConnectionStateOrdinals {
	static final int[] ordinals;

	static {
		ordinals = new int[ConnectionState.values().length];
		// Each lookup has its own try block, so a constant missing from the enum at run time
		// raises NoSuchFieldError, is skipped, leaves its slot 0, and does not stop the rest from
		// being filled.
		try {
			ordinals[ConnectionState.Acquire.ordinal()] = 1;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[ConnectionState.Live.ordinal()] = 2;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[ConnectionState.Idle.ordinal()] = 3;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[org.ng.exocharts.desktop.cache2.ConnectionState.Subscribe.ordinal()] = 4;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[org.ng.exocharts.desktop.cache2.ConnectionState.Fail.ordinal()] = 5;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[org.ng.exocharts.desktop.cache2.ConnectionState.Connect.ordinal()] = 6;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[org.ng.exocharts.desktop.cache2.ConnectionState.Offline.ordinal()] = 7;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[org.ng.exocharts.desktop.cache2.ConnectionState.Too_Many_Requests.ordinal()] = 8;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[org.ng.exocharts.desktop.cache2.ConnectionState.Protocol_Error.ordinal()] = 9;
		} catch(NoSuchFieldError ignore) {}
	}
}
