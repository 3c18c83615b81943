package org.ng.exocharts.desktop.a_dto.util.color_parser;

import java.awt.Color;

/**
 * Conversion ONLY (parse inverse) for Exo colors.
 * - RGB: #RRGGBB (alpha dropped)
 * - RGBA: #RRGGBBAA
 * - CSS functional notation: rgb(...) / rgba(...)  (alpha in [0..1])
 *
 * I/O contract:
 * - Input is java.awt.Color
 * - Output is String
 *
 * Notes:
 * - No parsing logic here.
 * - Zero per-call lookup tables allocations; optional micro-LUTs are static (one-time).
 */
public class ExoColorConverter {

    // ------------------------------------------------------------
    // Optional micro-LUTs (static, tiny) for speed without allocating in hot paths
    // ------------------------------------------------------------

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    // For faster 0..255 -> decimal string without StringBuilder.
    private static final byte[] DIV100 = new byte[256];
    /**
     * DIV100 and MOD100 split 0..255 into hundreds and remainder, e.g. 234 gives 2 and 34.
     */
    private static final byte[] MOD100 = new byte[256];
    // Cheapest decimal formatting: direct lookup 256 * String (byte->"0"... "255")
    private static final String[] DEC_STRINGS = new String[256];
    // Alpha formatting 0..255 -> "0".."1" (3 decimals)
    private static final String[] ALPHA_STRINGS = new String[256];

    static {
        for (int i = 0; i < 256; i++) {
            DIV100[i] = (byte) (i / 100);
            MOD100[i] = (byte) (i % 100);
        }
        for (int i = 0; i < 256; i++) {
            DEC_STRINGS[i] = Integer.toString(i);
        }

        // Caches writeAlpha01's output for every alpha so the lookup variant needs no arithmetic.
        // The 10-char buffer fits the longest form "0.xxx".
        for (int a = 0; a < 256; a++) {
            char[] buf = new char[10];
            int end = writeAlpha01(buf, 0, a);
            ALPHA_STRINGS[a] = new String(buf, 0, end);
        }

    }

    // ------------------------------------------------------------
    // Public converters
    // ------------------------------------------------------------


    public static String toHex(Color color) {
        if(color == null){return null;}
        // sRGB always
        char[] out = new char[7];
        int pos = 0;

        out[pos++] = '#';

        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();

        // Each channel 0..255 becomes two uppercase hex digits, high nibble first, e.g. 171 gives
        // "AB".
        out[pos++] = HEX[r >>> 4];
        out[pos++] = HEX[r & 0xF];
        out[pos++] = HEX[g >>> 4];
        out[pos++] = HEX[g & 0xF];
        out[pos++] = HEX[b >>> 4];
        out[pos++] = HEX[b & 0xF];

        return new String(out);
    }

    public static String toHexWithAlpha(Color color) {
        if(color == null){return null;}
        // sRGB always
        char[] out = new char[9];
        int pos = 0;

        out[pos++] = '#';

        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        int a = color.getAlpha();

        out[pos++] = HEX[r >>> 4];
        out[pos++] = HEX[r & 0xF];
        out[pos++] = HEX[g >>> 4];
        out[pos++] = HEX[g & 0xF];
        out[pos++] = HEX[b >>> 4];
        out[pos++] = HEX[b & 0xF];
        out[pos++] = HEX[a >>> 4];
        out[pos++] = HEX[a & 0xF];

        return new String(out);
    }

    // Functional notation (CSS) - alpha is 0.0..1.0
    public static String toRgba(Color color) {
        if(color == null){return null;}
        // The longest output, "rgba(255,255,255,0.xxx)", is 23 chars, so 32 never overflows.
        char[] out = new char[32]; // enough for rgba(255,255,255,0.xxx)
        int pos = 0;

        // rgba(
        out[pos++] = 'r';
        out[pos++] = 'g';
        out[pos++] = 'b';
        out[pos++] = 'a';
        out[pos++] = '(';

        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        int a = color.getAlpha();

        // Digit formatting reads the global ExoColorParserFastHex mode, but the output is the same
        // in either mode.
        pos = writeIntDec(out, pos, r);
        out[pos++] = ',';
        pos = writeIntDec(out, pos, g);
        out[pos++] = ',';
        pos = writeIntDec(out, pos, b);
        out[pos++] = ',';

        // alpha 0..1 with minimal formatting:
        // - a=0   -> "0"
        // - a=255 -> "1"
        pos = writeAlpha01(out, pos, a);

        out[pos++] = ')';
        return new String(out, 0, pos);
    }

    public static String toRgb(Color color) {
        if(color == null){return null;}
        char[] out = new char[20]; // enough for rgb(255,255,255)
        int pos = 0;

        // rgb(
        out[pos++] = 'r';
        out[pos++] = 'g';
        out[pos++] = 'b';
        out[pos++] = '(';

        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();

        pos = writeIntDec(out, pos, r);
        out[pos++] = ',';
        pos = writeIntDec(out, pos, g);
        out[pos++] = ',';
        pos = writeIntDec(out, pos, b);

        out[pos++] = ')';
        return new String(out, 0, pos);
    }

    // ------------------------------------------------------------
    // Internals
    // ------------------------------------------------------------

    private static int writeIntDec(char[] out, int pos, int v) {
        // In lenient mode, values 100..255 write three digits from the tables, 10..99 write two
        // and 0..9 write one: 7 gives "7", 42 gives "42", 255 gives "255". The tables only cover
        // 0..255.
        boolean lenient = org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorParserFastHex.isLenient();
        int limit = 100;
        if (lenient) {
            if (v >= 100) {
                int h = DIV100[v];
                out[pos++] = (char) ('0' + h);
                int r = MOD100[v];
                out[pos++] = (char) ('0' + (r / 10));
                out[pos++] = (char) ('0' + (r % 10));
                return pos;
            }
            limit = 10;
        }
        if (!lenient) return writeIntDecLookup(out, pos, v);
        if (v >= limit) {
            out[pos++] = (char) ('0' + (v / 10));
            out[pos++] = (char) ('0' + (v % 10));
            if (lenient) return pos;
        }
        out[pos++] = (char) ('0' + v);
        return pos;
    }

    private static int writeIntDecLookup(char[] out, int pos, int v) {
        // v: 0..255 => one String arraycopy instead of branches/digit math
        String s = DEC_STRINGS[v];
        int len = s.length(); // 1..3
        s.getChars(0, len, out, pos);
        return pos + len;
    }

    /**
     * Writes alpha a (0..255) as: "0", "0.xxx", or "1"
     * - a<=0   => "0"
     * - a>=255 => "1"
     * - else   => "0." + up to 3 decimals, trailing zeros removed
     */
    private static int writeAlpha01(char[] out, int pos, int a) {
        if (a <= 0) {
            out[pos++] = '0';
            return pos;
        }
        if (a >= 255) {
            out[pos++] = '1';
            return pos;
        }

        // Round a/255 to 3 decimals via fixed-point round(a*1000/255)
        int v = (a * 1000 + 127) / 255; // 1..999 here
        if (v <= 0) {
            out[pos++] = '0';
            return pos;
        }
        if (v >= 1000) {
            out[pos++] = '1';
            return pos;
        }

        // We'll format as 0.xxx then trim trailing zeros.
        out[pos++] = '0';
        out[pos++] = '.';

        // v has exactly 3 digits now: v/100, (v/10)%10, v%10
        int d2 = v / 100;          // 0..9  (since tenths)
        int rem = v - d2 * 100;
        int d1 = rem / 10;
        int d0 = rem - d1 * 10;

        int start = pos;
        out[pos++] = (char) ('0' + d2);
        out[pos++] = (char) ('0' + d1);
        out[pos++] = (char) ('0' + d0);

        // Trim trailing zeros (without regex)
        while (pos > start && out[pos - 1] == '0') pos--;

        if (pos == start) {
            // means "0.000" -> we removed everything after the dot; restore just "0"
            pos = start - 1; // remove the '.' we wrote
        }

        return pos;
    }

    private static int writeAlpha01Lookup(char[] out, int pos, int a) {
        // a must be 0..255.
        String s = ALPHA_STRINGS[a]; // a=0..255
        int len = s.length();        // 1..5 ("0", "1", "0.xxx")
        s.getChars(0, len, out, pos);
        return pos + len;
    }
}
