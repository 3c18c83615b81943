package com.devexperts.util;

import java.time.Duration;
import java.time.Instant;
import java.util.Date;

/**
 * STAND-IN for the dxFeed API's time format (not served by any registry here). It reads what the
 * program gives it: a time relative to now such as "-5d" (units s, m, h, d, w) or an ISO-8601
 * instant.
 */
public final class TimeFormat {
    public static final TimeFormat DEFAULT = new TimeFormat();

    private TimeFormat() {
    }

    public Date parse(String value) {
        String text = value.trim();
        if (text.startsWith("-") && text.length() > 2) {
            long amount = Long.parseLong(text.substring(1, text.length() - 1));
            Duration unit = switch (text.charAt(text.length() - 1)) {
                case 's' -> Duration.ofSeconds(1);
                case 'm' -> Duration.ofMinutes(1);
                case 'h' -> Duration.ofHours(1);
                case 'd' -> Duration.ofDays(1);
                case 'w' -> Duration.ofDays(7);
                default -> throw new IllegalArgumentException("Cannot parse time: " + value);
            };
            return Date.from(Instant.now().minus(unit.multipliedBy(amount)));
        }
        return Date.from(Instant.parse(text));
    }
}
