/*
 * Builds read-only ChartSession presets for exchanges and trading windows, with refTimeZone UTC
 * throughout. Each call returns a new object, so a caller can change one without affecting the
 * others. Ranges come from makeRange as hour/minute pairs next to a named time zone, listed in
 * order, and only the first has isFirst set. A range whose end is earlier than its start, such as
 * 17:00 to 06:00, crosses midnight, and 24:00 marks the end of the day.
 */
package org.ng.exocharts.desktop.aggregation;

import org.ng.exocharts.desktop.a_dto.sessions.ChartSession;
import org.ng.exocharts.desktop.a_dto.sessions.ChartSessionRange;

/**
 * Collection of timezone-aware session presets.
 */
public final class SessionPresets {

	/**
	 * Private constructor; only the static factories are used.
	 */
	private SessionPresets() {
	}

	// =========================================================================
	// Helpers
	// =========================================================================

	private static ChartSessionRange makeRange(String name, int fromHours, int fromMinutes, int toHours, int toMinutes, boolean isFirst) {
		// Copies the arguments into a new range without checking them, so a reversed from/to pair
		// is kept as given and means a range across midnight.
		ChartSessionRange r = new ChartSessionRange();
		r.name = name;
		r.fromHours = fromHours;
		r.fromMinutes = fromMinutes;
		r.toHours = toHours;
		r.toMinutes = toMinutes;
		r.isFirst = isFirst;
		return r;
	}

	// =========================================================================
	// Always-on / 24h
	// =========================================================================

	/** 24h session in pure UTC. */
	public static ChartSession utcSession() {
		ChartSession s = new ChartSession();
		s.id = 1;
		s.name = "UTC";
		s.timeZone = "UTC";
		s.refTimeZone = "UTC";
		s.readonly = true;
		// candleStartsWithFirstSession is false here, as in the other whole-day UTC presets
		// (tokLonNy, tokLonNyClose, crypto), whose ranges run without gaps from 00:00 to 24:00.
		s.candleStartsWithFirstSession = false;
		s.ranges = new ChartSessionRange[]{makeRange("UTC", 0, 0, 24, 0, true)};
		return s;
	}

	// =========================================================================
	// Regional
	// =========================================================================

	/** Tokyo Stock Exchange (TSE): Zenba (morning) + Goba (afternoon) sessions. */
	public static ChartSession tokyoTseSession() {
		ChartSession s = new ChartSession();
		s.id = 3;
		s.name = "Tokyo TSE";
		s.timeZone = "Asia/Tokyo";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		// No range covers 11:30 to 12:30, the gap between the morning and afternoon ranges.
		s.ranges = new ChartSessionRange[]{makeRange("Tokyo Zenba", 9, 0, 11, 30, true), makeRange("Tokyo Goba", 12, 30, 15, 30, false)};
		return s;
	}

	/** Nikkei 225 OSE futures: 3-phase with cross-midnight Yakan. */
	public static ChartSession nikkei225Session() {
		ChartSession s = new ChartSession();
		s.id = 1003;
		s.name = "Nikkei 225 OSE";
		s.timeZone = "Asia/Tokyo";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		// mergeBoth is set on every preset that has a range crossing midnight, and also on
		// nasdaqUsaSession; the other presets do not set it.
		s.mergeBoth = true;
		// Morning 08:45–12:00, Afternoon 13:00–15:45, Night/Yakan 17:00–06:00
		// Yakan ends before it starts, so it spans midnight
		s.ranges = new ChartSessionRange[]{makeRange("OSE Morning", 8, 45, 12, 0, true), makeRange("OSE Afternoon", 13, 0, 15, 45, false), makeRange("OSE Yakan", 17, 0, 6, 0, false)};
		return s;
	}

	/** Hong Kong HKEX: Morning + Afternoon. */
	public static ChartSession hongKongSession() {
		ChartSession s = new ChartSession();
		s.id = 4;
		s.name = "Hong Kong HKEX";
		s.timeZone = "Asia/Hong_Kong";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		// The morning range ends at 13:00, the same time the afternoon range starts, so unlike the
		// Tokyo preset there is no gap between them.
		s.ranges = new ChartSessionRange[]{makeRange("HKEX Morning", 9, 30, 13, 0, true), makeRange("HKEX Afternoon", 13, 0, 16, 0, false)};
		return s;
	}

	/** Hang Seng Index Futures (HSI): 3-phase with cross-midnight AHT. */
	public static ChartSession hsiFuturesSession() {
		ChartSession s = new ChartSession();
		s.id = 1004;
		s.name = "HSI Futures";
		s.timeZone = "Asia/Hong_Kong";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		s.mergeBoth = true;
		// Morning 09:15–12:00, Afternoon 13:00–16:30, AHT 17:15–03:00
		// AHT ends before it starts, so it spans midnight
		s.ranges = new ChartSessionRange[]{makeRange("HSI Morning", 9, 15, 12, 0, true), makeRange("HSI Afternoon", 13, 0, 16, 30, false), makeRange("HSI AHT", 17, 15, 3, 0, false)};
		return s;
	}

	/** Nasdaq NQ USA: pre-market → RTH → after-hours. */
	public static ChartSession nasdaqUsaSession() {
		ChartSession s = new ChartSession();
		s.id = 5;
		s.name = "Nasdaq USA";
		s.timeZone = "America/New_York";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		s.mergeBoth = true;
		// The three ranges chain end to start from 04:00 to 20:00, leaving 20:00 to 04:00
		// uncovered.
		s.ranges = new ChartSessionRange[]{makeRange("NQ Pre-market", 4, 0, 9, 30, true), makeRange("NQ RTH", 9, 30, 16, 0, false), makeRange("NQ After-hours", 16, 0, 20, 0, false)};
		return s;
	}

	/** Nasdaq ETH only: 16:00–09:30 New York time, spanning midnight. */
	public static ChartSession nasdaqEthSession() {
		ChartSession s = new ChartSession();
		s.id = 1006;
		s.name = "Nasdaq ETH";
		s.timeZone = "America/New_York";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		s.mergeBoth = true;
		// A single range from 16:00 to 09:30 crossing midnight, the complement of the 09:30 to
		// 16:00 range of nasdaqRthSession in the same zone.
		s.ranges = new ChartSessionRange[]{makeRange("NQ ETH", 16, 0, 9, 30, true)};
		return s;
	}

	/**
	 * Nasdaq RTH only.
	 */
	public static ChartSession nasdaqRthSession() {
		ChartSession s = new ChartSession();
		s.id = 1005;
		s.name = "Nasdaq RTH";
		s.timeZone = "America/New_York";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		s.ranges = new ChartSessionRange[]{makeRange("NQ RTH", 9, 30, 16, 0, true)};
		return s;
	}

	/** CME Globex USA: RTH + overnight session. */
	public static ChartSession cmeUsaSession() {
		ChartSession s = new ChartSession();
		s.id = 6;
		s.name = "CME USA";
		s.timeZone = "America/Chicago";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		s.mergeBoth = true;
		// RTH 08:30–15:15, ETH 17:00–08:30 (spans midnight)
		s.ranges = new ChartSessionRange[]{makeRange("CME RTH", 8, 30, 15, 15, true), makeRange("CME ETH", 17, 0, 8, 30, false)};
		return s;
	}

	/** CME ETH only. */
	public static ChartSession cmeEthSession() {
		ChartSession s = new ChartSession();
		s.id = 1010;
		s.name = "CME ETH";
		s.timeZone = "America/Chicago";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		s.mergeBoth = true;
		// Runs from 17:00 to 16:00 the next day, later than the 08:30 end of the ETH range in
		// cmeUsaSession, so it also spans the RTH hours.
		s.ranges = new ChartSessionRange[]{makeRange("CME ETH", 17, 0, 16, 0, true)};
		return s;
	}

	/**
	 * CME RTH only.
	 */
	public static ChartSession cmeRthSession() {
		ChartSession s = new ChartSession();
		s.id = 1009;
		s.name = "CME RTH";
		s.timeZone = "America/Chicago";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		s.ranges = new ChartSessionRange[]{makeRange("CME RTH", 8, 30, 15, 15, true)};
		return s;
	}

	/** London LSE: cash session followed by the post-trade session. */
	public static ChartSession londonSession() {
		ChartSession s = new ChartSession();
		s.id = 7;
		s.name = "London LSE";
		s.timeZone = "Europe/London";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		// The cash and post ranges touch at 16:30; unlike the other adjacent multi-range preset,
		// nasdaqUsaSession, mergeBoth is not set.
		s.ranges = new ChartSessionRange[]{makeRange("London Cash", 8, 0, 16, 30, true), makeRange("London Post", 16, 30, 17, 15, false)};
		return s;
	}

	/**
	 * ICE Europe: cash session 01:00–21:00 UTC.
	 */
	public static ChartSession iceEuropeSession() {
		ChartSession s = new ChartSession();
		s.id = 1007;
		s.name = "ICE Europe";
		s.timeZone = "UTC";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = true;
		// A single 01:00 to 21:00 range with timeZone UTC, so the hours are not shifted by any
		// regional zone.
		s.ranges = new ChartSessionRange[]{makeRange("ICE Cash", 1, 0, 21, 0, true)};
		return s;
	}

	/** Tokyo + London + NY sessions combined in UTC. */
	public static ChartSession tokLonNySession() {
		ChartSession s = new ChartSession();
		s.id = 8;
		s.name = "Tok.Lon.NY";
		s.timeZone = "UTC";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = false;
		// Three contiguous ranges that together cover the whole UTC day.
		s.ranges = new ChartSessionRange[]{makeRange("Tokyo", 0, 0, 8, 0, true), makeRange("London", 8, 0, 14, 30, false), makeRange("NY", 14, 30, 24, 0, false)};
		return s;
	}

	/** Tokyo + London + NY + Close sessions combined in UTC. */
	public static ChartSession tokLonNyCloseSession() {
		ChartSession s = new ChartSession();
		s.id = 1008;
		s.name = "Tok.Lon.NY.Close";
		s.timeZone = "UTC";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = false;
		// Same as tokLonNySession, except that NY ends at 21:00 and a Close range covers 21:00 to
		// 24:00.
		s.ranges = new ChartSessionRange[]{makeRange("Tokyo", 0, 0, 8, 0, true), makeRange("London", 8, 0, 14, 30, false), makeRange("NY", 14, 30, 21, 0, false), makeRange("Close", 21, 0, 24, 0, false)};
		return s;
	}

	// =========================================================================
	// Crypto
	// =========================================================================

	/** 24h crypto — no session boundaries, UTC. */
	public static ChartSession cryptoUtcSession() {
		ChartSession s = new ChartSession();
		s.id = 1;
		s.name = "Crypto UTC";
		s.timeZone = "UTC";
		s.refTimeZone = "UTC";
		s.readonly = true;
		s.candleStartsWithFirstSession = false;
		// Same single whole-day UTC range as utcSession, under a different name.
		s.ranges = new ChartSessionRange[]{makeRange("Crypto UTC", 0, 0, 24, 0, true)};
		return s;
	}
}
