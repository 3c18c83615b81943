/*
 * Turns color text into java.awt.Color values, accepting '#' hex, rgb()/rgba() calls and color
 * names. parseColor trims the input and picks a parser from the first character. A '#' goes to
 * parseHexFast, and 'r' or 'R' goes to parseRgbFast. Anything that gives no result there falls
 * back to parseNamedFast. Each parser reads the ExoColorParserFastHex strict or lenient flags on
 * every call, so those flags choose the path taken. Failures return null and are logged only in
 * debug mode, and parseColorWithFallback swaps a null result for FALLBACK_COLOR.
 */
package org.ng.exocharts.desktop.a_dto.util.color_parser;

import java.awt.Color;
import java.util.HashMap;

import org.ng.exocharts.desktop.app.AppLogger2;

public class ExoColorParserPerf {

    /**
     * Opaque red, returned by parseColorWithFallback when parsing fails outside strict mode.
     */
    private static final Color FALLBACK_COLOR = new Color(255, 0, 0, 255);
    /**
     * Indexed by character code 0 to 255, giving the digit value or -1; hexVal handles codes above
     * 255 before indexing.
     */
    private static final int[] HEX_VALUES = new int[256];
    /**
     * Maps a lowercase color name to a packed ARGB int, with alpha in the top byte, as read by new
     * Color(int, true).
     */
    private static final HashMap<String, Integer> NAMED_COLORS;

    static {
        // Every non-hex character maps to -1, so OR-ing the digit values of a whole color gives a
        // negative number if any one digit is bad.
        for (int i = 0; i < 256; i++) HEX_VALUES[i] = -1;
        for (int i = 0; i <= 9; i++) HEX_VALUES[('0' + i)] = i;
        for (int i = 0; i < 6; i++) {
            HEX_VALUES[('a' + i)] = 10 + i;
            HEX_VALUES[('A' + i)] = 10 + i;
        }

        NAMED_COLORS = new HashMap<>(180);
        // Entries are name=hex and separated by commas. Six-digit values get full alpha added,
        // while the eight-digit value is taken as ARGB exactly as written.
        String allColors = "aliceblue=F0F8FF,antiquewhite=FAEBD7,aqua=00FFFF,aquamarine=7FFFD4,azure=F0FFFF,beige=F5F5DC,bisque=FFE4C4,black=000000,blanchedalmond=FFEBCD,blue=0000FF,blueviolet=8A2BE2,brown=A52A2A,burlywood=DEB887,cadetblue=5F9EA0,chartreuse=7FFF00,chocolate=D2691E,coral=FF7F50,cornflowerblue=6495ED,cornsilk=FFF8DC,crimson=DC143C,cyan=00FFFF,darkblue=00008B,darkcyan=008B8B,darkgoldenrod=B8860B,darkgray=A9A9A9,darkgreen=006400,darkgrey=A9A9A9,darkkhaki=BDB76B,darkmagenta=8B008B,darkolivegreen=556B2F,darkorange=FF8C00,darkorchid=9932CC,darkred=8B0000,darksalmon=E9967A,darkseagreen=8FBC8F,darkslateblue=483D8B,darkslategray=2F4F4F,darkslategrey=2F4F4F,darkturquoise=00CED1,darkviolet=9400D3,deeppink=FF1493,deepskyblue=00BFFF,dimgray=696969,dimgrey=696969,dodgerblue=1E90FF,firebrick=B22222,floralwhite=FFFAF0,forestgreen=228B22,fuchsia=FF00FF,gainsboro=DCDCDC,ghostwhite=F8F8FF,gold=FFD700,goldenrod=DAA520,gray=808080,green=008000,greenyellow=ADFF2F,grey=808080,honeydew=F0FFF0,hotpink=FF69B4,indianred=CD5C5C,indigo=4B0082,ivory=FFFFF0,khaki=F0E68C,lavender=E6E6FA,lavenderblush=FFF0F5,lawngreen=7CFC00,lemonchiffon=FFFACD,lightblue=ADD8E6,lightcoral=F08080,lightcyan=E0FFFF,lightgoldenrodyellow=FAFAD2,lightgray=D3D3D3,lightgreen=90EE90,lightgrey=D3D3D3,lightpink=FFB6C1,lightsalmon=FFA07A,lightseagreen=20B2AA,lightskyblue=87CEFA,lightslategray=778899,lightslategrey=778899,lightsteelblue=B0C4DE,lightyellow=FFFFE0,lime=00FF00,limegreen=32CD32,linen=FAF0E6,magenta=FF00FF,maroon=800000,mediumaquamarine=66CDAA,mediumblue=0000CD,mediumorchid=BA55D3,mediumpurple=9370DB,mediumseagreen=3CB371,mediumslateblue=7B68EE,mediumspringgreen=00FA9A,mediumturquoise=48D1CC,mediumvioletred=C71585,midnightblue=191970,mintcream=F5FFFA,mistyrose=FFE4E1,moccasin=FFE4B5,navajowhite=FFDEAD,navy=000080,oldlace=FDF5E6,olive=808000,olivedrab=6B8E23,orange=FFA500,orangered=FF4500,orchid=DA70D6,palegoldenrod=EEE8AA,palegreen=98FB98,paleturquoise=AFEEEE,palevioletred=DB7093,papayawhip=FFEFD5,peachpuff=FFDAB9,peru=CD853F,pink=FFC0CB,plum=DDA0DD,powderblue=B0E0E6,purple=800080,rebeccapurple=663399,red=FF0000,rosybrown=BC8F8F,royalblue=4169E1,saddlebrown=8B4513,salmon=FA8072,sandybrown=F4A460,seagreen=2E8B57,seashell=FFF5EE,sienna=A0522D,silver=C0C0C0,skyblue=87CEEB,slateblue=6A5ACD,slategray=708090,slategrey=708090,snow=FFFAFA,springgreen=00FF7F,steelblue=4682B4,tan=D2B48C,teal=008080,thistle=D8BFD8,tomato=FF6347,turquoise=40E0D0,violet=EE82EE,wheat=F5DEB3,white=FFFFFF,whitesmoke=F5F5F5,yellow=FFFF00,yellowgreen=9ACD32,transparent=00000000";

        int len = allColors.length();
        // The loop index jumps past each comma, so each pass consumes one name=hex entry.
        for (int i = 0; i < len;) {
            int eq = allColors.indexOf('=', i);
            if (eq < 0) break;
            String name = allColors.substring(i, eq);
            int comma = allColors.indexOf(',', eq + 1);
            // The last entry has no trailing comma, so its value runs to the end of the string.
            if (comma < 0) comma = len;
            String hex = allColors.substring(eq + 1, comma);
            // Eight-digit values go through Long.parseLong because values above 0x7FFFFFFF do not
            // fit parseInt, and the int cast keeps the low 32 bits. A six-digit value such as
            // FF0000 becomes 0xFFFF0000.
            int value = (hex.length() == 8) ?
                (int) Long.parseLong(hex, 16) :
                0xFF000000 | (Integer.parseInt(hex, 16) & 0x00FFFFFF);
            NAMED_COLORS.put(name, value);
            i = comma + 1;
        }
    }

    /**
     * Returns null for null, empty, blank or unrecognised input, and does not throw for those
     * cases.
     */
    public static Color parseColor(final String s) {
        final boolean strict = ExoColorParserFastHex.getStrictMode();

        if (s == null) {
            logError("Null input");
            return null;
        }

        int len = s.length();
        int st = 0;
        int en = len;

        // Characters at or below ' ' count as whitespace, which covers spaces, tabs and newlines.
        // For example, "  #fff\n" trims to st=2 and en=6.
        if (!strict) {
            if (len == 0) {
                logError("Empty input");
                return null;
            }

            while (st < len && s.charAt(st) <= ' ') st++;
            if (st == en) {
                logError("Whitespace only input");
                return null;
            }

            while (en > st && s.charAt(en - 1) <= ' ') en--;
        } else {
            // strict mode skips the scan and reads the input as given
            if (len == 0) {
                logError("Empty input");
                return null;
            }
        }

        // st now points at the first significant character, and en is one past the last.
        char c = s.charAt(st);

        // The hex parser receives only the digits after '#'.
        if (c == '#') {
            return parseHexFast(s, st + 1, en);
        }

        // OR-ing with a space lowercases an ASCII letter, so 'R' (0x52) becomes 'r'. A null result
        // falls through, so "red" fails as rgb and is then found by the name lookup.
        if ((c | ' ') == 'r') {
            Color result = parseRgbFast(s, st, en);
            if (result != null) return result;
        }

        Color result = parseNamedFast(s, st, en);
        if (result != null) return result;

        logError("Unknown format: " + s);
        return null;
    }

    private static int hexVal(char c) {
        return c <= 255 ? HEX_VALUES[c] : -1;
    }

    /**
     * The start to end span excludes the '#'. Lengths 3 and 4 are shorthand, while 6 and 8 are
     * full pairs.
     */
    private static Color parseHexFast(String s, int start, int end) {
        final boolean lenient = ExoColorParserFastHex.isLenient();
        int len = end - start;

        // Multiplying a digit by 17 repeats the nibble, so 'a' (10) becomes 170, which is 0xAA.
        // When there are only three digits, a stays 0 so it cannot make the validity check
        // negative.
        if (lenient && (len == 3 || len == 4)) {
            int r = hexVal(s.charAt(start));
            int g = hexVal(s.charAt(start + 1));
            int b = hexVal(s.charAt(start + 2));
            int a = (len == 4) ? hexVal(s.charAt(start + 3)) : 0;
            if ((r | g | b | a) < 0) {
                logError("Invalid hex digits: " + s);
                return null;
            }
            return (len == 4) ? new Color(r * 17, g * 17, b * 17, a * 17) :
                                new Color(r * 17, g * 17, b * 17);
        }

        // a and a2 default to 0, so six-digit input passes the OR check. For "1A2B3C", red is (1
        // << 4) | 10, which is 26.
        if (lenient && (len == 6 || len == 8)) {
            int r = hexVal(s.charAt(start)), r2 = hexVal(s.charAt(start + 1)),
                g = hexVal(s.charAt(start + 2)), g2 = hexVal(s.charAt(start + 3)),
                b = hexVal(s.charAt(start + 4)), b2 = hexVal(s.charAt(start + 5));
            int a = 0, a2 = 0;
            if (len == 8) {
                a = hexVal(s.charAt(start + 6));
                a2 = hexVal(s.charAt(start + 7));
            }
            if ((r | r2 | g | g2 | b | b2 | a | a2) < 0) {
                logError("Invalid hex digits: " + s);
                return null;
            }
            // Here alpha is the last pair (RRGGBBAA), whereas the eight-digit named value puts
            // alpha first.
            return (len == 8) ? new Color((r << 4) | r2, (g << 4) | g2, (b << 4) | b2, (a << 4) | a2) :
                                new Color((r << 4) | r2, (g << 4) | g2, (b << 4) | b2);
        }

        if (!lenient && len == 3) {
            // without the lenient checks only the three-digit form is expanded
            int r = hexVal(s.charAt(start));
            int g = hexVal(s.charAt(start + 1));
            int b = hexVal(s.charAt(start + 2));
            if ((r | g | b) < 0) {
                logError("Invalid hex digits: " + s);
                return null;
            }
            return new Color(r * 17, g * 17, b * 17);
        }

        // Any other length, such as 5 or 7 digits, ends here with null.
        logError("Invalid hex length: " + len + " in: " + s);
        return null;
    }

    /**
     * pos starts at the 'r' that parseColor already saw, and end excludes any trimmed trailing
     * whitespace.
     */
    private static Color parseRgbFast(final String s, int pos, final int end) {
        final boolean lenient = ExoColorParserFastHex.isLenient();

        if (!lenient) {
            // without the lenient checks only a span of exactly three characters is examined, and it never yields a color
            if (pos + 3 == end && s.charAt(pos) != ' ') {
                logError("Missing '(' in: " + s);
            }
            return null;
        }

        // At least four characters are needed, as in "rgb(", so "red" is rejected here before the
        // name lookup runs.
        if (pos + 3 >= end) {
            logError("Too short for rgb: " + s);
            return null;
        }

        // The letters are checked again without logging, so a name like "rose..." can quietly fall
        // through to parseNamedFast.
        final char c4 = (char) (s.charAt(pos++) | 32);
        if (c4 != 'r') return null;
        final char c5 = (char) (s.charAt(pos++) | 32);
        if (c5 != 'g') return null;
        final char c6 = (char) (s.charAt(pos++) | 32);
        if (c6 != 'b') return null;

        int rgba = 0;
        // An optional 'a' after "rgb" switches on the alpha argument.
        if (pos < end && (s.charAt(pos) | 32) == 'a') {
            rgba = 1;
            pos++;
        }

        while (pos < end && s.charAt(pos) <= 32) pos++;
        // Whitespace is allowed between the function name and '('.
        if (pos >= end || s.charAt(pos) != '(') {
            logError("Missing '(' in: " + s);
            return null;
        }
        pos++;

        final int r, g, b, a;
        // parseUint8 packs the value in the high 16 bits and the next position in the low 16 bits
        int res = parseUint8(s, skipWs(s, pos, end), end);
        // A negative result means no digits were found or the value went above 255.
        if (res < 0) {
            logError("Bad red in: " + s);
            return null;
        }
        // For "rgb(12,", the value 12 ends at index 6, so res is (12 << 16) | 6 = 786438 and the
        // shift recovers 12.
        r = res >>> 16;

        pos = skipWs(s, res & 0xFFFF, end);
        if (pos >= end || s.charAt(pos) != ',') {
            logError("Missing comma after red in: " + s);
            return null;
        }
        pos++;

        res = parseUint8(s, skipWs(s, pos, end), end);
        if (res < 0) {
            logError("Bad green in: " + s);
            return null;
        }
        g = res >>> 16;

        pos = skipWs(s, res & 0xFFFF, end);
        if (pos >= end || s.charAt(pos) != ',') {
            logError("Missing comma after green in: " + s);
            return null;
        }
        pos++;

        res = parseUint8(s, skipWs(s, pos, end), end);
        if (res < 0) {
            logError("Bad blue in: " + s);
            return null;
        }
        b = res >>> 16;

        // No whitespace is skipped here, because both the alpha branch and the ')' check skip it
        // themselves.
        pos = res & 0xFFFF;

        if (rgba != 0) {
            pos = skipWs(s, pos, end);
            // The post-increment consumes the comma only after it has matched.
            if (pos >= end || s.charAt(pos++) != ',') {
                logError("Missing comma before alpha in: " + s);
                return null;
            }
            pos = skipWs(s, pos, end);

            long alphaRes = parseUnitFloat01(s, pos, end);
            if (alphaRes < 0) {
                logError("Bad alpha in: " + s);
                return null;
            }
            // A valid result is never negative, because floatToIntBits of a non-negative float has
            // a zero sign bit.
            final float alpha = Float.intBitsToFloat((int) (alphaRes >>> 32));
            pos = (int) (alphaRes & 0xFFFFFFFFL);
            // Values like "1.5" parse but are rejected here, so alpha must lie in 0 to 1.
            if (alpha < 0 || alpha > 1) {
                logError("Alpha out of range in: " + s);
                return null;
            }
            // Rounding maps 0.5 to 128 (127.5 rounded up) and 1 to 255.
            a = Math.round(alpha * 255);
        }
        else {
            // Plain rgb() colors are fully opaque.
            a = 255;
        }

        pos = skipWs(s, pos, end);
        if (pos >= end || s.charAt(pos) != ')') {
            logError("Missing ')' in: " + s);
            return null;
        }
        pos++;

        // Only whitespace may follow ')', otherwise "rgb(1,2,3)x" would be accepted.
        int end2 = skipWs(s, pos, end);
        if (end2 < end) {
            logError("Extra characters after ')' in: " + s);
            return null;
        }
        return new Color(r, g, b, a);
    }

    /**
     * In lenient mode, only ASCII letters are accepted and they are lowercased, so "AliceBlue"
     * finds "aliceblue". Digits, spaces or hyphens return null.
     */
    private static Color parseNamedFast(String s, int st, int en) {
        final boolean lenient = ExoColorParserFastHex.isLenient();
        int len = en - st;
        if (lenient && len <= 0) return null;

        char[] buf = new char[len];
        String key;
        if (lenient) {
            for (int i = 0; i < len; i++) {
                char c = s.charAt(st + i);
                if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                    return null;
                }
                buf[i] = (char) (c | 32);
            }
            key = new String(buf);
        } else {
            // without the lenient checks the whole input is looked up unchanged
            key = (len > 0) ? s : new String(buf);
        }
        Integer color = NAMED_COLORS.get(key);
        // Passing true makes Color read the top byte as alpha, so an entry whose top byte is 00
        // gives a fully transparent color.
        return (color != null) ? new Color(color, true) : null;
    }

    private static int skipWs(String s, int pos, int end) {
        final boolean lenient = ExoColorParserFastHex.isLenient();
        while (pos < end) {
            final char c = s.charAt(pos);
            if (!lenient) return c;
            if (c > ' ') break;
            pos++;
        }
        return pos;
    }

    /**
     * Reads decimal digits and returns -1 as soon as the value passes 255, so "256" fails and
     * "007" gives 7. Otherwise it packs the value and the next index into one int.
     */
    private static int parseUint8(final String s, int pos, final int end) {
        final boolean strict = ExoColorParserFastHex.getStrictMode();
        if (strict) {
            return pos < end ? s.charAt(pos) : 0;
        }
        final int start = pos;

        int val = 0;
        while (pos < end) {
            final char c = s.charAt(pos);
            if (c < '0' || c > '9') break;
            val = val * 10 + (c - '0');
            // Stopping at the first overflow also keeps a long run of digits from wrapping the
            // int.
            if (val > 255) return -1;
            pos++;
        }
        // Having no digits at all, as in "rgb(,", counts as failure.
        if (pos == start) return -1;
        return (val << 16) | (pos & 0xFFFF);
    }

    /**
     * Accepts digits with an optional fraction, so ".5" and "1." are both valid. For "0.25", it
     * adds 2/10 and then 5/100 to get 0.25.
     */
    private static long parseUnitFloat01(String s, int pos, int end) {
        final boolean lenient = ExoColorParserFastHex.isLenient();
        if (!lenient) {
            int bits = pos < end ? (s.charAt(pos) < '0' ? s.charAt(pos) : 0) : pos;
            return ((long) bits << 32) | (pos & 0xFFFFFFFFL);
        }
        boolean hasDigits = false;
        float val = 0, div;
        while (pos < end && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
            val = val * 10 + (s.charAt(pos) - '0');
            hasDigits = true;
            pos++;
        }
        if (pos < end && s.charAt(pos) == '.') {
            pos++;
            div = 10;
            while (pos < end && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
                val += (s.charAt(pos) - '0') / div;
                div *= 10;
                hasDigits = true;
                pos++;
            }
        }
        // A lone "." or a non-digit gives -1, which the caller checks as a negative long.
        if (!hasDigits) return -1L;
        // float bits in the high 32 bits, next position in the low 32 bits
        return ((long) Float.floatToIntBits(val) << 32) | (pos & 0xFFFFFFFFL);
    }

    /**
     * Messages go to stderr with a fixed prefix, and only while AppLogger2.debugEnabled is set.
     */
    private static void logError(String msg) {
        if (!AppLogger2.debugEnabled) return;
        System.err.println("[ColorParserPerf] " + msg);
    }

    /**
     * Outside strict mode a failed parse yields FALLBACK_COLOR, but in strict mode null is passed
     * back to the caller.
     */
    public static Color parseColorWithFallback(String colorString) {
        final boolean strict = ExoColorParserFastHex.getStrictMode();
        Color color = parseColor(colorString);
        if (!strict && color == null) {
            if (AppLogger2.debugEnabled) {
                System.err.println("[ColorParserPerf] Using fallback color for: " + colorString);
            }
            return FALLBACK_COLOR;
        }
        return color;
    }
}
