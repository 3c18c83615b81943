/*
 * Formats through one US-locale DecimalFormat per thread, since a DecimalFormat is not safe to
 * share across threads.
 */
package org.ng.exocharts.desktop.adaptive;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Whole numbers with thousands separators, e.g. 12500 as "12,500".
 */
public final class ThousandsFormatter {

    /**
     * US symbols keep the separator a comma under any default locale.
     */
    private static final ThreadLocal<DecimalFormat> FORMAT =
            ThreadLocal.withInitial(() -> new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)));

    private ThousandsFormatter() { }

    public static String format(long value) {
        return FORMAT.get().format(value);
    }
}
