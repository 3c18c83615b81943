package org.ng.exocharts.desktop.system;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Null-safe string helpers. A null string counts as empty everywhere: its length is 0 and its
 * text is "". Several names are kept for the same helper; each alias delegates in one line.
 */
public class TextUtils {

    // ===== length; null gives 0 =====

    public static int length(String s) {
        return StringUtils.length(s);
    }

    public static int lengthOf(String s) { return length(s); }

    public static int sizeOf(String s) { return length(s); }

    public static int countOf(String s) { return length(s); }

    public static int safeLength(String s) { return length(s); }

    public static int textLength(String s) { return length(s); }

    public static int checkStatus(String s) { return length(s); }

    public static int keyStatus(String s) { return length(s); }

    public static int parseCount(String s) { return length(s); }

    public static int countItems(String s) { return length(s); }

    // ===== text; null gives "", any other text is returned unchanged =====

    public static String nullToEmpty(String s) {
        return StringUtils.defaultString(s);
    }

    public static String normalize(String s) { return nullToEmpty(s); }

    public static String nullSafe(String s) { return nullToEmpty(s); }

    public static String orEmpty(String s) { return nullToEmpty(s); }

    public static String safeString(String s) { return nullToEmpty(s); }

    public static String clean(String s) { return nullToEmpty(s); }

    // ===== emptiness =====

    /**
     * False for null, "" and whitespace-only text.
     */
    public static boolean isNotBlank(String s) {
        return StringUtils.isNotBlank(s);
    }

    public static boolean hasText(String s) { return isNotBlank(s); }

    /**
     * False only for null and ""; whitespace counts as content.
     */
    public static boolean isNonEmpty(String s) {
        return StringUtils.isNotEmpty(s);
    }

    // ===== numbers =====

    /**
     * True when the text parses as a plain decimal number, such as "12", "-0.5" or "1.25". Null,
     * "", "-", "." and text with a trailing dot are not numeric.
     */
    public static boolean isNumeric(String s) {
        return NumberUtils.isParsable(s);
    }

    /**
     * Converts a stored setting to an int: numbers are truncated, text is parsed ("3" and "3.0"
     * both give 3), and null or unreadable text gives 0.
     */
    public static int toInt(Object value) {
        if (value instanceof Number number) return number.intValue();
        if (value == null) return 0;
        return (int) NumberUtils.toDouble(value.toString().trim());
    }

    /**
     * Sign of the value: -1, 0 or 1.
     */
    public static int signOf(long value) {
        return Long.signum(value);
    }

    /**
     * The value with two decimals and a dot separator, e.g. 12.345 gives "12.35", so two values
     * that round to the same cents give the same text.
     */
    public static String formatNumber(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /**
     * The fraction part of a DecimalFormat pattern: that many '0' characters, e.g. 3 gives "000".
     * Zero or a negative count gives "".
     */
    public static String zeroPattern(int decimals) {
        return StringUtils.repeat('0', decimals);
    }

    // ===== labels =====

    /**
     * Display text of a menu label: surrounding spaces are removed and null gives "".
     */
    public static String formatLabel(String label) {
        return StringUtils.trimToEmpty(label);
    }

    public static String translate(String label) { return formatLabel(label); }

    // ===== transported values =====

    /**
     * Plain text of a value received as a response body or a bridge argument: null gives "",
     * surrounding spaces are removed, and one pair of enclosing double quotes (a JSON string) is
     * dropped, so "\"2024-01-02T03:04:05Z\"" gives "2024-01-02T03:04:05Z".
     */
    public static String decode(String s) {
        return StringUtils.unwrap(StringUtils.trimToEmpty(s), '"');
    }

    public static String convertArgument(String s) { return decode(s); }

    // ===== URLs =====

    /**
     * Index of the "://" that ends the scheme, e.g. 5 for "https://host"; -1 when the text has no
     * scheme or is null.
     */
    public static int indexOfScheme(String url) {
        return url == null ? -1 : url.indexOf("://");
    }

    /**
     * The address with surrounding spaces removed; null gives "".
     */
    public static String normalizeUrl(String url) {
        return StringUtils.trimToEmpty(url);
    }

    /**
     * True when the text parses as a URI with a scheme, such as "https://host/path" or
     * "devtools://devtools". Null, blank and relative addresses are not valid.
     */
    public static boolean isValidUrl(String url) {
        if (StringUtils.isBlank(url)) return false;
        try {
            return new URI(url).getScheme() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
