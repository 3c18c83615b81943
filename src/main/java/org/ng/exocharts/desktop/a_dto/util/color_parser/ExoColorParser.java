/*
 * Turns CSS-style color text into java.awt.Color values: hex notation, a table of named colors,
 * and the functions rgb, hsl, hwb, lab, lch, oklab, oklch, color() and device-cmyk. parseColor
 * trims the input and picks a route from the first character or the function name. Each function
 * parser walks its argument text with a Tok cursor, reading numbers, percentages and angles, then
 * converts through shared helpers (HSL to RGB, Lab to XYZ with Bradford adaptation, OKLab, gamut
 * matrices, the sRGB transfer curve) before scaling each channel to 0..255. Most steps read the
 * lenient or strict flag from ExoColorParserFastHex on every call, so the accepted syntax and the
 * numbers depend on those flags at call time. The shared static state is the named-color map, the
 * constant matrices and the DEV logging flag.
 */
package org.ng.exocharts.desktop.a_dto.util.color_parser;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only helper; the private constructor below keeps it from being instantiated.
 */
public final class ExoColorParser {

    private ExoColorParser() {}

    /**
     * Entry point. A null input gives null. In lenient mode a blank or whitespace-only input gives
     * null, '#' goes to the hex parser, and named colors are tried before functions. Outside lenient
     * mode only the named-color lookup runs, and its result is returned as is.
     */
    public static Color parseColor(String s) {
        // Read once for this method; the helpers called further down read the flags again on their
        // own.
        boolean L = ExoColorParserFastHex.isLenient();

        if (s == null) return null;
        // Trimming comes before the empty check, so an input like "  \t " counts as empty in
        // lenient mode.
        if (L) s = trimAscii(s);
        boolean empty = s.isEmpty();
        // Returning here is what keeps the charAt(0) test below from running on an empty string in
        // lenient mode; outside lenient mode that test is skipped by the short-circuit.
        if (L && empty) return null;

        // HEX / named first
        if (L && s.charAt(0) == '#') return parseHex(s);

        // Runs for every input that is not hex, including function text such as "rgb(1 2 3)",
        // which simply misses the table and falls through.
        Color named = parseNamedColorAsciiCaseInsensitive(s);
        // Outside lenient mode the function parsers are never reached: the named result, null or
        // not, is the answer.
        if (L) {
            if (named != null) return named;
        } else {
            return named;
        }

        // Functions
        int p = s.indexOf('(');
        // p > 0 demands a non-empty name before '(' and the text must end in ')'; "(1,2,3)" has p
        // = 0 and "rgb(1 2 3" lacks the ')', so neither counts as a function.
        boolean hasFn = p > 0 && s.endsWith(")");
        if (!hasFn) {
            String ls = asciiLower(s);
            // Catches "transparent" in any letter case when the named lookup did not already
            // return it; "currentcolor" and every other bare word give null.
            return "transparent".equals(ls) ? new Color(0,0,0,0)
                    : "currentcolor".equals(ls) ? null
                    : null;
        }

        // The name is lowercased so "RGBA(" matches; inner is the text between '(' and the final
        // ')', trimmed. For "rgba( 255, 0, 0, 0.5 )" this gives fn "rgba" and inner "255, 0, 0,
        // 0.5".
        String fn = asciiLower(s.substring(0, p));
        String inner = s.substring(p + 1, s.length() - 1).trim();

        // dispatch to the per-function argument parsers
        switch (fn) {
            // Both spellings share one parser, and alpha is optional in either.
            case "rgb": case "rgba":       return parseRGB(inner);
            case "hsl": case "hsla":       return parseHSL(inner);
            case "hwb":    return parseHWB(inner);
            case "lab":    return parseLAB(inner);
            case "lch":    return parseLCH(inner);
            case "oklab":  return parseOKLAB(inner);
            case "oklch":  return parseOKLCH(inner);
            case "color":  return parseCOLOR(inner);
            case "device-cmyk": return parseDeviceCMYK(inner);
        }
        // An unrecognized function name, such as "foo(1 2 3)", gives null.
        return null;
    }

    /**
     * In lenient mode a null result is replaced by FALLBACK_COLOR and, when DEV is set, logged to
     * stderr; outside lenient mode null is returned unchanged.
     */
    public static Color parseColorWithFallback(String s){
        boolean L = ExoColorParserFastHex.isLenient();
        Color c = parseColor(s);
        if (L) { if (c == null) { if (DEV) System.err.println("[ExoColorParser] Invalid color: " + s + " -> fallback"); return FALLBACK_COLOR; } }
        return c;
    }

    /**
     * Only switches the stderr message in parseColorWithFallback; volatile so a change made on
     * another thread is seen by the next call.
     */
    public static volatile boolean DEV = false;
    /**
     * Black with alpha 0, so it draws nothing.
     */
    public static final Color FALLBACK_COLOR = new Color(0,0,0,0);
    /**
     * Built once during class initialization; keys are lowercase names and values are packed
     * 0xRRGGBB integers.
     */
    private static final Map<String,Integer> NAMED_RGB = buildNamed();

    private static Map<String,Integer> buildNamed() {
        // Entries have the form name=RRGGBB joined by commas, with no comma after the last one;
        // the loop below depends on that shape.
        String data =
                "aliceblue=F0F8FF,antiquewhite=FAEBD7,aqua=00FFFF,aquamarine=7FFFD4,azure=F0FFFF,"
                        + "beige=F5F5DC,bisque=FFE4C4,black=000000,blanchedalmond=FFEBCD,blue=0000FF,"
                        + "blueviolet=8A2BE2,brown=A52A2A,burlywood=DEB887,cadetblue=5F9EA0,chartreuse=7FFF00,"
                        + "chocolate=D2691E,coral=FF7F50,cornflowerblue=6495ED,cornsilk=FFF8DC,crimson=DC143C,"
                        + "cyan=00FFFF,darkblue=00008B,darkcyan=008B8B,darkgoldenrod=B8860B,darkgray=A9A9A9,"
                        + "darkgreen=006400,darkgrey=A9A9A9,darkkhaki=BDB76B,darkmagenta=8B008B,darkolivegreen=556B2F,"
                        + "darkorange=FF8C00,darkorchid=9932CC,darkred=8B0000,darksalmon=E9967A,darkseagreen=8FBC8F,"
                        + "darkslateblue=483D8B,darkslategray=2F4F4F,darkslategrey=2F4F4F,darkturquoise=00CED1,darkviolet=9400D3,"
                        + "deeppink=FF1493,deepskyblue=00BFFF,dimgray=696969,dimgrey=696969,dodgerblue=1E90FF,"
                        + "firebrick=B22222,floralwhite=FFFAF0,forestgreen=228B22,fuchsia=FF00FF,gainsboro=DCDCDC,"
                        + "ghostwhite=F8F8FF,gold=FFD700,goldenrod=DAA520,gray=808080,green=008000,greenyellow=ADFF2F,"
                        + "grey=808080,honeydew=F0FFF0,hotpink=FF69B4,indianred=CD5C5C,indigo=4B0082,ivory=FFFFF0,"
                        + "khaki=F0E68C,lavender=E6E6FA,lavenderblush=FFF0F5,lawngreen=7CFC00,lemonchiffon=FFFACD,"
                        + "lightblue=ADD8E6,lightcoral=F08080,lightcyan=E0FFFF,lightgoldenrodyellow=FAFAD2,lightgray=D3D3D3,"
                        + "lightgreen=90EE90,lightgrey=D3D3D3,lightpink=FFB6C1,lightsalmon=FFA07A,lightseagreen=20B2AA,"
                        + "lightskyblue=87CEFA,lightslategray=778899,lightslategrey=778899,lightsteelblue=B0C4DE,lightyellow=FFFFE0,"
                        + "lime=00FF00,limegreen=32CD32,linen=FAF0E6,magenta=FF00FF,maroon=800000,mediumaquamarine=66CDAA,"
                        + "mediumblue=0000CD,mediumorchid=BA55D3,mediumpurple=9370DB,mediumseagreen=3CB371,mediumslateblue=7B68EE,"
                        + "mediumspringgreen=00FA9A,mediumturquoise=48D1CC,mediumvioletred=C71585,midnightblue=191970,mintcream=F5FFFA,"
                        + "mistyrose=FFE4E1,moccasin=FFE4B5,navajowhite=FFDEAD,navy=000080,oldlace=FDF5E6,olive=808000,"
                        + "olivedrab=6B8E23,orange=FFA500,orangered=FF4500,orchid=DA70D6,palegoldenrod=EEE8AA,palegreen=98FB98,"
                        + "paleturquoise=AFEEEE,palevioletred=DB7093,papayawhip=FFEFD5,peachpuff=FFDAB9,peru=CD853F,pink=FFC0CB,"
                        + "plum=DDA0DD,powderblue=B0E0E6,purple=800080,rebeccapurple=663399,red=FF0000,rosybrown=BC8F8F,"
                        + "royalblue=4169E1,saddlebrown=8B4513,salmon=FA8072,sandybrown=F4A460,seagreen=2E8B57,"
                        + "seashell=FFF5EE,sienna=A0522D,silver=C0C0C0,skyblue=87CEEB,slateblue=6A5ACD,"
                        + "slategray=708090,slategrey=708090,snow=FFFAFA,springgreen=00FF7F,steelblue=4682B4,"
                        + "tan=D2B48C,teal=008080,thistle=D8BFD8,tomato=FF6347,turquoise=40E0D0,violet=EE82EE,"
                        + "wheat=F5DEB3,white=FFFFFF,whitesmoke=F5F5F5,yellow=FFFF00,yellowgreen=9ACD32";
        Map<String,Integer> m = new HashMap<>(180);
        int i = 0, n = data.length();
        while (i < n) {
            // Both searches start at the current entry; the '=' found belongs to this entry
            // because every entry has one before its comma.
            int eq = data.indexOf('=', i);
            int comma = data.indexOf(',', i);
            // The final entry has no comma, so the end of the string stands in for it; i = comma +
            // 1 then moves past n and ends the loop.
            if (comma == -1) comma = n;
            String name = data.substring(i, eq);
            // Radix 16, e.g. "aliceblue=F0F8FF" stores the integer value of F0F8FF under
            // "aliceblue".
            int rgb = Integer.parseInt(data.substring(eq + 1, Math.min(comma, n)), 16);
            m.put(name, rgb);
            i = comma + 1;
        }
        return m;
    }

    /**
     * Tries the input exactly as given first, then (unless strict) its ASCII-lowercased form, so
     * "red" hits directly and "Red" hits on the second try.
     */
    private static Color parseNamedColorAsciiCaseInsensitive(String name) {
        boolean S = ExoColorParserFastHex.getStrictMode();

        // DIRECT first (hot path)
        Integer rgb = NAMED_RGB.get(name);
        // Unpacks 0xRRGGBB with shifts and masks; the three-argument constructor makes the color
        // fully opaque.
        if (rgb != null) return new Color((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, (rgb) & 0xFF);

        // lower-case fallback
        String key = asciiLower(name);
        // In strict mode the lowercased key is never looked up and "transparent" is not handled
        // here, so only an exact lowercase name matches.
        if (!S) {
            if ("transparent".equals(key)) return new Color(0, 0, 0, 0);
            rgb = NAMED_RGB.get(key);
        }
        // In strict mode rgb is still the null from the direct miss, so this line returns nothing
        // new there.
        if (rgb != null) return new Color((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, (rgb) & 0xFF);

        return null;
    }

    /**
     * The string still includes the leading '#', which is why the accepted lengths are 4, 5, 7 and
     * 9: #rgb, #rgba, #rrggbb and #rrggbbaa.
     */
    private static Color parseHex(String s) {
        boolean S = ExoColorParserFastHex.getStrictMode();

        int len = s.length();
        if (!S) {
        if (len != 4 && len != 5 && len != 7 && len != 9) return null;
        }

        int r=0,g=0,b=0,a=255;

        if (!S) {
        if (len == 4) {
            r = hex1(s.charAt(1)); g = hex1(s.charAt(2)); b = hex1(s.charAt(3));
            if (r<0||g<0||b<0) return null;
            // Each short digit is doubled into a byte, e.g. "#f80" gives 0xF to 0xFF, 0x8 to 0x88,
            // 0x0 to 0x00, i.e. 255, 136, 0.
            r = r|(r<<4); g = g|(g<<4); b = b|(b<<4);
            return new Color(r,g,b);
        }
        }

        if (!S) {
        if (len == 5) {
            r = hex1(s.charAt(1)); g = hex1(s.charAt(2)); b = hex1(s.charAt(3)); a = hex1(s.charAt(4));
            if (r<0||g<0||b<0||a<0) return null;
            // Same doubling applies to the alpha digit, so "#f808" has alpha 0x88 = 136.
            r = r|(r<<4); g = g|(g<<4); b = b|(b<<4); a = a|(a<<4);
            return new Color(r,g,b,a);
        }
        }

        if (!S) {
        if (len == 7) {
            // Six digits fit in 24 bits, so the result never overflows and is negative only on a
            // bad digit.
            r = parseHexInt(s,1,7); if (r<0) return null;
            return new Color((r>>16)&0xFF,(r>>8)&0xFF,r&0xFF);
        }
        }

        // The eight-digit form: digits 1..6 are RGB and digits 7..8 are alpha, e.g. "#11223380"
        // has alpha 0x80 = 128.
        r = parseHexInt(s,1,7); if (r<0) return null;
        a = parseHexInt(s,7,9); if (a<0) return null;
        return new Color((r>>16)&0xFF,(r>>8)&0xFF,r&0xFF,a&0xFF);
    }

    /**
     * In lenient mode maps a hex digit of either case to 0..15 and anything else to -1.
     */
    private static int hex1(char c) { if (!ExoColorParserFastHex.isLenient()) return c>='0' ? c : -1; if (c>='0'&&c<='9') return c-'0'; if (c>='a'&&c<='f') return c-'a'+10; if (c>='A'&&c<='F') return c-'A'+10; return -1; }

    /**
     * Builds the value four bits per digit over [start, end), e.g. "1A" gives (1 << 4) | 10 = 26;
     * any bad digit gives -1.
     */
    private static int parseHexInt(String s,int start,int end){ boolean S = ExoColorParserFastHex.getStrictMode(); int r=0; for(int i=start;i<end;i++){ int d=hex1(s.charAt(i)); if (S) return d; if(d<0) return -1; r=(r<<4)|d; } return r; }

    // rgb()/rgba(): modern "a b c / A" or legacy "a,b,c[,A]"
    private static Color parseRGB(String inner) {
        // Legacy or modern syntax is decided once, by whether a ',' appears anywhere in the
        // arguments.
        Tok P = new Tok(inner);
        boolean lenient = ExoColorParserFastHex.isLenient();

        int r,g,b,a;
        boolean sawComma = P.detectCommaSeparated();

        // Each component comes back as a fraction of full intensity; the clamp into [0,1] happens
        // below.
        double rr = readRgbComponent(P); if (!P.ok) return null;
        // In comma form a missing comma rejects the input; in space form no explicit separator is
        // consumed because readNumber skips leading whitespace itself.
        if (lenient && sawComma) { if (!P.consumeComma()) return null; }
        double gg = readRgbComponent(P); if (!P.ok) return null;
        if (lenient && sawComma) { if (!P.consumeComma()) return null; }
        double bb = readRgbComponent(P); if (!P.ok) return null;

        double aa = 1;

        if (lenient) {
            // Alpha follows a ',' in comma form or a '/' in space form; a '/' in comma form is not
            // accepted as the separator.
            if (sawComma ? P.consumeComma() : P.consumeSlash(false)) { aa = readAlpha(P); if (!P.ok) return null; }
            // Any text left after the last value makes the whole color invalid.
            P.skipWs(); if (!P.eof()) return null;
        }

        // E.g. "255 128 0" gives 1.0, 0.502, 0 and then 255, 128, 0; "50%" gives 0.5 * 255 =
        // 127.5, which rounds to 128.
        r = (int)Math.round(clamp01(rr)*255);
        g = (int)Math.round(clamp01(gg)*255);
        b = (int)Math.round(clamp01(bb)*255);
        a = (int)Math.round(clamp01(aa)*255);
        return new Color(r,g,b,a);
    }

    /**
     * A percentage is divided by 100 and clamped; a plain number is divided by 255 and left for
     * the caller to clamp, so 300 yields about 1.18 here.
     */
    private static double readRgbComponent(Tok P){
        boolean S = ExoColorParserFastHex.getStrictMode();
        P.skipWs();
        double v = P.readNumberWithOptionalPercent(); if (!S) { if (!P.ok) return Double.NaN; }
        if (P.lastHadPercent) return clamp01(v/100.0);
        return v/255.0;
    }
    /**
     * A percentage is divided by 100; a plain number is returned as is, with no clamping here.
     */
    private static double readAlpha(Tok P){
        boolean S = ExoColorParserFastHex.getStrictMode();
        P.skipWs();
        double v = P.readNumberWithOptionalPercent(); if (!S) { if (!P.ok) return Double.NaN; }
        return P.lastHadPercent? v/100.0 : v;
    }

    // hsl()/hsla(): H deg, S %, L %, optional /A
    private static Color parseHSL(String inner) {
        // The hue is an angle; saturation and lightness must carry '%', so "hsl(0 100 50)" fails.
        boolean S = ExoColorParserFastHex.getStrictMode();

        Tok P = new Tok(inner);
        boolean sawComma = P.detectCommaSeparated();
        double h = P.readAngle(); if (!S) { if (!P.ok) return null; }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        double s = P.readNumberPercentOnly(); if (!S) { if (!P.ok) return null; }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        double l = P.readNumberPercentOnly(); if (!P.ok) return null;

        double a = 1;
        // In comma form consumeSlash also accepts ',', so "hsl(0, 100%, 50%, 0.5)" and "hsl(0 100%
        // 50% / 0.5)" both reach readAlpha.
        if (P.consumeSlash(sawComma)) {
            a = readAlpha(P); if (!P.ok) return null;
            P.skipWs(); if (!P.eof()) return null;
        } else if (sawComma) {
            if (P.consumeComma()) { a = readAlpha(P); if (!P.ok) return null; P.skipWs(); if (!P.eof()) return null; }
            else { P.skipWs(); if (!P.eof()) return null; }
        } else { P.skipWs(); if (!P.eof()) return null; }

        // The hue is wrapped into [0,360) and scaled to [0,1); e.g. -120deg becomes 240 and then
        // 0.667.
        double[] rgb = hslToRgb(wrapDegrees(h)/360.0, clamp01(s/100.0), clamp01(l/100.0));
        int r=(int)Math.round(clamp01(rgb[0])*255), g=(int)Math.round(clamp01(rgb[1])*255), b=(int)Math.round(clamp01(rgb[2])*255), aa=(int)Math.round(clamp01(a)*255);
        return new Color(r,g,b,aa);
    }

    /**
     * Standard HSL formula: chroma c, the sector position hp in [0,6), the second-largest channel
     * x, and the offset m that lifts every channel to the lightness. For h=0, s=1, l=0.5: c=1,
     * x=0, sector 0 gives (1,0,0) and m=0, i.e. pure red.
     */
    private static double[] hslToRgb(double h, double s, double l) {
        double c = (1 - Math.abs(2*l - 1)) * s;
        double hp = h*6; double x = c * (1 - Math.abs((hp % 2) - 1));
        double r1=0,g1=0,b1=0;
        if (ExoColorParserFastHex.isLenient()) {
            // The floor of hp selects one of six hue sectors; the default branch covers sector 5
            // and also hp = 6, which is reached when h is exactly 1.
            switch ((int)Math.floor(hp)) {
                case 0: r1=c;g1=x;b1=0;break; case 1: r1=x;g1=c;b1=0;break; case 2: r1=0;g1=c;b1=x;break;
                case 3: r1=0;g1=x;b1=c;break; case 4: r1=x;g1=0;b1=c;break; default: r1=c;g1=0;b1=x;break;
            }
        }
        double m = l - c/2;
        return new double[]{ r1 + m, g1 + m, b1 + m };
    }

    // hwb(h w b [/a])
    private static Color parseHWB(String inner) {
        // White and black amounts must be percentages; the hue is read like an HSL hue.
        Tok P = new Tok(inner);
        boolean lenient = ExoColorParserFastHex.isLenient();
        boolean sawComma = P.detectCommaSeparated();

        double h = P.readAngle(); if (lenient) { if (!P.ok) return null; }
        if (lenient) { if (sawComma) P.consumeComma(); else P.skipWs(); }
        double w = P.readNumberPercentOnly(); if (lenient) { if (!P.ok) return null; }
        if (lenient) { if (sawComma) P.consumeComma(); else P.skipWs(); }
        double b = P.readNumberPercentOnly(); if (!P.ok) return null;

        double a = 1;
        if (lenient) {
            if (P.consumeSlash(false)) { a = readAlpha(P); if (!P.ok) return null; P.skipWs(); if (!P.eof()) return null; }
            else { P.skipWs(); if (!P.eof()) return null; }
        }

        double H = wrapDegrees(h)/360.0;
        double W = clamp01(w/100.0), B = clamp01(b/100.0);
        // When white plus black exceed 100% they are scaled to sum to 1, which leaves a gray: 60%
        // and 60% become 0.5 each, scale is 0, and every channel is 0.5, i.e. 128.
        double sum = W + B; if (lenient) { if (sum > 1) { W/= sum; B/= sum; } }
        // The pure hue at full saturation and half lightness is tinted by the white amount and
        // shaded by the scale factor 1 - W - B.
        double[] rgb = hslToRgb(H, 1, 0.5);
        double scale = (1 - W - B);
        double r = rgb[0]*scale + W, g = rgb[1]*scale + W, bb = rgb[2]*scale + W;
        int R=(int)Math.round(clamp01(r)*255), G=(int)Math.round(clamp01(g)*255), B8=(int)Math.round(clamp01(bb)*255), A=(int)Math.round(clamp01(a)*255);
        return new Color(R,G,B8,A);
    }

    // lab(L a b [/A]) (D50 -> sRGB)
    private static Color parseLAB(String inner) {
        // L may carry '%', while a and b are plain numbers; the alpha separator is '/' or, in
        // comma form, also ','.
        Tok P = new Tok(inner);
        boolean lenient = ExoColorParserFastHex.isLenient();
        boolean sawComma = P.detectCommaSeparated();

        // The percent branch multiplies by 1, so "50%" and "50" give the same L.
        double L = P.readNumberWithOptionalPercent(); if (lenient) { if (!P.ok) return null; } if (lenient) { /* allow % but normalize to [0..100] */ if (P.lastHadPercent) L = L * (100.0/100.0); }
        if (lenient) { if (sawComma) P.consumeComma(); else P.skipWs(); }
        double a = P.readNumber(); if (lenient) { if (!P.ok) return null; }
        if (lenient) { if (sawComma) P.consumeComma(); else P.skipWs(); }
        double b = P.readNumber(); if (!P.ok) return null;

        double alpha = 1;
        if (P.consumeSlash(sawComma)) { alpha = readAlpha(P); if (!P.ok) return null; P.skipWs(); if (!P.eof()) return null; }
        else { P.skipWs(); if (!P.eof()) return null; }

        // L, a and b are read as CIE Lab relative to a D50 white.
        return xyzD50LabToSRGB(L, a, b, alpha);
    }

    // lch(L C H [/A])
    private static Color parseLCH(String inner) {
        // Read like lab(), except the last two values are chroma and a hue angle.
        Tok P = new Tok(inner);
        boolean S = ExoColorParserFastHex.getStrictMode();

        boolean sawComma = P.detectCommaSeparated();
        double L = P.readNumberWithOptionalPercent(); if (!S) { if (!P.ok) return null; } if (!S) { if (P.lastHadPercent) L = L * (100.0/100.0); }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        double C = P.readNumber(); if (!S) { if (!P.ok) return null; }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        double H = P.readAngle(); if (!P.ok) return null;

        double alpha = 1;
        if (!S) {
            if (P.consumeSlash(sawComma)) {
                alpha = readAlpha(P);
                if (!P.ok) {
                    return null;
                }
                P.skipWs();
                if (!P.eof()) {
                    return null;
                }
            } else {
                P.skipWs();
                if (!P.eof()) {
                    return null;
                }
            }
        }

        // Polar to rectangular: C=50 with H=90deg gives a about 0 and b=50.
        double hr = Math.toRadians(wrapDegrees(H));
        double a = C*Math.cos(hr), b = C*Math.sin(hr);
        return xyzD50LabToSRGB(L, a, b, alpha);
    }

    // oklab(L a b [/A]) (OKLab 0..100)
    private static Color parseOKLAB(String inner) {
        // L is taken on a 0..100 scale because okLabToSRGB divides it by 100; a and b are used as
        // given.
        Tok P = new Tok(inner);
        boolean lenient = ExoColorParserFastHex.isLenient();
        boolean sawComma = P.detectCommaSeparated();

        double L = P.readNumberWithOptionalPercent(); if (lenient) { if (!P.ok) return null; } if (lenient) { if (P.lastHadPercent) L = L * (100.0/100.0); }
        if (lenient) { if (sawComma) P.consumeComma(); else P.skipWs(); }
        double a = P.readNumber(); if (lenient) { if (!P.ok) return null; }
        if (lenient) { if (sawComma) P.consumeComma(); else P.skipWs(); }
        double b = P.readNumber(); if (!P.ok) return null;

        double alpha = 1;
        if (P.consumeSlash(sawComma)) { alpha = readAlpha(P); if (!P.ok) return null; P.skipWs(); if (!P.eof()) return null; }
        else { P.skipWs(); if (!P.eof()) return null; }

        return okLabToSRGB(L, a, b, alpha);
    }

    // oklch(L C H [/A]) (0..100)
    private static Color parseOKLCH(String inner) {
        // Same reading as lch(), but the converted a and b are passed to the OKLab conversion.
        Tok P = new Tok(inner);
        boolean S = ExoColorParserFastHex.getStrictMode();

        boolean sawComma = P.detectCommaSeparated();
        double L = P.readNumberWithOptionalPercent(); if (!S) { if (!P.ok) return null; } if (!S) { if (P.lastHadPercent) L = L * (100.0/100.0); }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        double C = P.readNumber(); if (!S) { if (!P.ok) return null; }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        double H = P.readAngle(); if (!P.ok) return null;

        double alpha = 1;
        if (!S) {
            if (P.consumeSlash(sawComma)) {
                alpha = readAlpha(P);
                if (!P.ok) {
                    return null;
                }
                P.skipWs();
                if (!P.eof()) {
                    return null;
                }
            } else {
                P.skipWs();
                if (!P.eof()) {
                    return null;
                }
            }
        }

        // Polar to rectangular, as in parseLCH.
        double hr = Math.toRadians(wrapDegrees(H));
        double a = C*Math.cos(hr), b = C*Math.sin(hr);
        return okLabToSRGB(L, a, b, alpha);
    }

    // color(space c1 c2 c3 [/A]) for several spaces
    private static Color parseCOLOR(String inner) {
        boolean S = ExoColorParserFastHex.getStrictMode();

        // Expects a color-space name, three components separated by whitespace and/or commas, and
        // an optional '/' alpha.
        Tok P = new Tok(inner);
        P.skipWs();
        // The name is lowercased so "Display-P3" matches the cases below.
        String space = P.readIdent(); if (!P.ok) return null; if (space == null) return null; space = asciiLower(space);

        // A separator is required after the name and between components; readIdent stops at the
        // first character that cannot be part of a name.
        if (!P.consumeCommaOrWs()) return null;
        double c1 = P.readNumberWithOptionalPercent(); boolean c1p = P.lastHadPercent; if (!P.ok) return null;

        if (!P.consumeCommaOrWs()) return null;
        double c2 = P.readNumberWithOptionalPercent(); boolean c2p = P.lastHadPercent; if (!P.ok) return null;

        if (!P.consumeCommaOrWs()) return null;
        double c3 = P.readNumberWithOptionalPercent(); boolean c3p = P.lastHadPercent; if (!P.ok) return null;

        double a = 1;
        if (P.consumeSlash(false)) { a = readAlpha(P); if (!P.ok) return null; P.skipWs(); if (!P.eof()) return null; }
        else { P.skipWs(); if (!P.eof()) return null; }

        // Each percentage component is divided by 100 before use; an unrecognized space name gives
        // null.
        switch (space) {
            case "srgb": {
                double r = c1p? c1/100.0 : c1;
                double g = c2p? c2/100.0 : c2;
                double b = c3p? c3/100.0 : c3;
                int R = (int)Math.round(clamp01(r)*255), Gc=(int)Math.round(clamp01(g)*255), B2=(int)Math.round(clamp01(b)*255), A=(int)Math.round(clamp01(a)*255);
                return new Color(R,Gc,B2,A);
            }
            case "srgb-linear": {
                // These values are linear light, so they go through the sRGB transfer curve before
                // scaling.
                double r = linearToSrgb(clamp01(c1p? c1/100.0 : c1));
                double g = linearToSrgb(clamp01(c2p? c2/100.0 : c2));
                double b = linearToSrgb(clamp01(c3p? c3/100.0 : c3));
                int R = (int)Math.round(clamp01(r)*255), Gc=(int)Math.round(clamp01(g)*255), B2=(int)Math.round(clamp01(b)*255), A=(int)Math.round(clamp01(a)*255);
                return new Color(R,Gc,B2,A);
            }
            case "display-p3": {
                double r = (c1p? c1/100.0 : c1), g = (c2p? c2/100.0 : c2), b = (c3p? c3/100.0 : c3);
                // The components are multiplied by the matrix as given, then encoded with the sRGB
                // curve in rgbFromWideGamut.
                return rgbFromWideGamut(r, g, b, a, GAMUT_P3_to_sRGB);
            }
            case "a98-rgb": {
                double r = (c1p? c1/100.0 : c1), g = (c2p? c2/100.0 : c2), b = (c3p? c3/100.0 : c3);
                return rgbFromWideGamut(r, g, b, a, GAMUT_A98_to_sRGB);
            }
            case "prophoto-rgb": {
                double r = (c1p? c1/100.0 : c1), g = (c2p? c2/100.0 : c2), b = (c3p? c3/100.0 : c3);
                return rgbFromWideGamut(r, g, b, a, GAMUT_ProPhoto_to_sRGB);
            }
            case "rec2020": {
                double r = (c1p? c1/100.0 : c1), g = (c2p? c2/100.0 : c2), b = (c3p? c3/100.0 : c3);
                return rgbFromWideGamut(r, g, b, a, GAMUT_Rec2020_to_sRGB);
            }
            case "xyz":
            case "xyz-d65": {
                // XYZ on a 0..1 scale with Y=1 as white; color(xyz 0.95047 1 1.08883) is the D65
                // white point and comes out as about 255, 255, 255.
                double X = c1p? c1/100.0 : c1, Y = c2p? c2/100.0 : c2, Z = c3p? c3/100.0 : c3;
                return xyzD65ToSRGB(X,Y,Z,a);
            }
            case "xyz-d50": {
                double X = c1p? c1/100.0 : c1, Y = c2p? c2/100.0 : c2, Z = c3p? c3/100.0 : c3;
                // D50 values are first adapted to the D65 white that the sRGB matrix expects.
                double[] d65 = adaptBradford(new double[]{X,Y,Z}, WP_D50, WP_D65);
                return xyzD65ToSRGB(d65[0], d65[1], d65[2], a);
            }
            default: return null;
        }
    }

    /**
     * Applies the row-major matrix to (r,g,b), each row producing one linear sRGB channel, then
     * encodes, clamps and scales to 0..255.
     */
    private static Color rgbFromWideGamut(double r,double g,double b,double a,double[][] M){
        double R = M[0][0]*r + M[0][1]*g + M[0][2]*b;
        double G = M[1][0]*r + M[1][1]*g + M[1][2]*b;
        double B = M[2][0]*r + M[2][1]*g + M[2][2]*b;
        int Ri=(int)Math.round(clamp01(linearToSrgb(R))*255);
        int Gi=(int)Math.round(clamp01(linearToSrgb(G))*255);
        int Bi=(int)Math.round(clamp01(linearToSrgb(B))*255);
        int Ai=(int)Math.round(clamp01(a)*255);
        return new Color(Ri,Gi,Bi,Ai);
    }

    // device-cmyk(c m y k [/a])
    private static Color parseDeviceCMYK(String inner) {
        // Uses the simple formula channel = (1 - ink) * (1 - k), so "device-cmyk(0 100% 100% 0)"
        // gives c=0, m=1, y=1, k=0 and thus 255, 0, 0.
        Tok P = new Tok(inner);
        boolean S = ExoColorParserFastHex.getStrictMode();

        boolean sawComma = P.detectCommaSeparated();
        double c = P.readNumberWithOptionalPercent(); if (!S) { if (!P.ok) return null; } if (!S) { if (P.lastHadPercent) c=c/100.0; }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        double m = P.readNumberWithOptionalPercent(); if (!S) { if (!P.ok) return null; } if (!S) { if (P.lastHadPercent) m=m/100.0; }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        double y = P.readNumberWithOptionalPercent(); if (!S) { if (!P.ok) return null; } if (!S) { if (P.lastHadPercent) y=y/100.0; }
        if (!S) {
            if (sawComma) {
                P.consumeComma();
            } else {
                P.skipWs();
            }
        }
        // A percentage black is divided by 100, so "100%" makes every channel 0.
        double k = P.readNumberWithOptionalPercent(); if (!S) { if (!P.ok) return null; } if (P.lastHadPercent) k=k/100.0;

        double a = 1;
        if (!S) {
            if (P.consumeSlash(sawComma)) {
                a = readAlpha(P);
                if (!P.ok) {
                    return null;
                }
            }
        }

        double R = (1-c)*(1-k);
        double G = (1-m)*(1-k);
        double B = (1-y)*(1-k);
        int r=(int)Math.round(clamp01(R)*255), g=(int)Math.round(clamp01(G)*255), b=(int)Math.round(clamp01(B)*255), A=(int)Math.round(clamp01(a)*255);
        return new Color(r,g,b,A);
    }

    // ---------- D65 helpers + conversions ----------
    private static Color xyzD65ToSRGB(double X,double Y,double Z,double a){
        // The usual XYZ (D65) to linear sRGB matrix, then the sRGB curve, clamping and scaling.
        double r =  3.2404542*X + -1.5371385*Y + -0.4985314*Z;
        double g = -0.9692660*X +  1.8760108*Y +  0.0415560*Z;
        double b =  0.0556434*X + -0.2040259*Y +  1.0572252*Z;
        int R=(int)Math.round(clamp01(linearToSrgb(r))*255);
        int G=(int)Math.round(clamp01(linearToSrgb(g))*255);
        int B=(int)Math.round(clamp01(linearToSrgb(b))*255);
        int A=(int)Math.round(clamp01(a)*255);
        return new Color(R,G,B,A);
    }

    private static Color xyzD65ToSRGB(double X,double Y,double Z,double a,boolean scale100){
        boolean S = ExoColorParserFastHex.getStrictMode();

        if (!S) { if (scale100) { X/=100.0; Y/=100.0; Z/=100.0; } } else { Z/=100.0; }
        return xyzD65ToSRGB(X,Y,Z,a);
    }

    // Lab (D50 white point) -> XYZ D50 -> Bradford-adapted XYZ D65 -> sRGB
    private static Color xyzD50LabToSRGB(double L, double a, double b, double alpha){
        boolean S = ExoColorParserFastHex.getStrictMode();

        double fy = (L + 16.0)/116.0;
        double fx = fy + a/500.0;
        double fz = fy - b/200.0;

        double fx3 = fx*fx*fx;
        double fy3 = fy*fy*fy;
        double fz3 = fz*fz*fz;

        double eps = 216.0/24389.0;
        double k = 24389.0/27.0;

        // Above epsilon the cube is used, otherwise the linear segment with kappa. L=0 gives fy =
        // 16/116, whose cube 0.0026 is below epsilon 0.0089, so yr = (116*fy - 16)/kappa = 0, i.e.
        // black; L=100 with a=b=0 gives all ratios 1.
        double xr = fx3 > eps ? fx3 : (116.0*fx - 16.0)/k;
        double yr = fy3 > eps ? fy3 : (116.0*fy - 16.0)/k;
        double zr = fz3 > eps ? fz3 : (116.0*fz - 16.0)/k;

        // XYZ D50
        double X = xr*WP_D50[0], Y = yr*WP_D50[1], Z = zr*WP_D50[2];
        double[] d65 = adaptBradford(new double[]{X,Y,Z}, WP_D50, WP_D65);
        return xyzD65ToSRGB(d65[0], d65[1], d65[2], alpha);
    }

    /**
     * Bradford cone-response matrix, used to move XYZ into the space where white-point scaling
     * happens.
     */
    private static final double[][] M_Bradford = new double[][]{
            {0.8951, 0.2664, -0.1614},
            {-0.7502, 1.7135, 0.0367},
            {0.0389, -0.0685, 1.0296}
    };
    /**
     * Inverse of the matrix above, taking adapted cone responses back to XYZ.
     */
    private static final double[][] M_Bradford_inv = new double[][]{
            {0.9869929, -0.1470543, 0.1599627},
            {0.4323053,  0.5183603, 0.0492912},
            {-0.0085287, 0.0400428, 0.9684867}
    };
    /**
     * White points as XYZ with Y normalized to 1.
     */
    private static final double[] WP_D65 = new double[]{0.95047, 1.00000, 1.08883};
    private static final double[] WP_D50 = new double[]{0.96422, 1.00000, 0.82521};

    /**
     * Each matrix maps linear components of its space to linear sRGB, one row per output channel.
     */
    private static final double[][] GAMUT_P3_to_sRGB = new double[][]{
            { 1.224940176, -0.224940176,  0.0 },
            {-0.042056954,  1.042056954,  0.0 },
            {-0.019637554, -0.07863607,   1.098273624 }
    };
    private static final double[][] GAMUT_A98_to_sRGB = new double[][]{
            { 0.98874, 0.01225,-0.00099 },
            { 0.15394, 0.75712, 0.08894 },
            { 0.00232,-0.00764, 1.00532 }
    };
    private static final double[][] GAMUT_ProPhoto_to_sRGB = new double[][]{
            {  1.3459433, -0.2556075, -0.0511118 },
            { -0.5445989,  1.5081673,  0.0205351 },
            {  0.0,        0.0,        1.2118128 }
    };
    private static final double[][] GAMUT_Rec2020_to_sRGB = new double[][]{
            {  1.6605,   -0.5876,  -0.0728 },
            { -0.1246,    1.1329,  -0.0083 },
            { -0.0182,   -0.1006,   1.1187 }
    };

    /**
     * Converts both white points and the color to cone responses, scales each channel by the ratio
     * of destination to source white, and converts back. With equal white points every ratio is 1,
     * so the input comes back up to the rounding of the two matrices.
     */
    private static double[] adaptBradford(double[] xyz, double[] srcWP, double[] dstWP){
        double[] s = mul3x3(M_Bradford, srcWP);
        double[] d = mul3x3(M_Bradford, dstWP);
        double scX = d[0]/s[0], scY = d[1]/s[1], scZ = d[2]/s[2];
        double[] lms = mul3x3(M_Bradford, xyz);
        lms[0]*=scX; lms[1]*=scY; lms[2]*=scZ;
        return mul3x3(M_Bradford_inv, lms);
    }
    /**
     * Matrix times column vector; returns a new array and leaves both inputs untouched.
     */
    private static double[] mul3x3(double[][] M, double[] v){
        return new double[]{
                M[0][0]*v[0] + M[0][1]*v[1] + M[0][2]*v[2],
                M[1][0]*v[0] + M[1][1]*v[1] + M[1][2]*v[2],
                M[2][0]*v[0] + M[2][1]*v[1] + M[2][2]*v[2]
        };
    }

    private static Color okLabToSRGB(double LL,double a,double b,double alpha){
        // L arrives on a 0..100 scale; the OKLab formulas below expect 0..1.
        double L = LL/100.0;
        double l_ = L + 0.3963377774*a + 0.2158037573*b;
        double m_ = L - 0.1055613458*a - 0.0638541728*b;
        double s_ = L - 0.0894841775*a - 1.2914855480*b;

        // Cubing undoes the cube-root step of OKLab, giving linear cone responses.
        double l3 = l_*l_*l_;
        double m3 = m_*m_*m_;
        double s3 = s_*s_*s_;

        // Despite their names, X, Y and Z hold linear sRGB red, green and blue; with L=1 and a=b=0
        // each sums to about 1, i.e. white.
        double X = +4.0767416621*l3 - 3.3077115913*m3 + 0.2309699292*s3;
        double Y = -1.2684380046*l3 + 2.6097574011*m3 - 0.3413193965*s3;
        double Z = -0.0041960863*l3 - 0.7034186147*m3 + 1.7076147010*s3;

        int Ri=(int)Math.round(clamp01(linearToSrgb(X))*255);
        int Gi=(int)Math.round(clamp01(linearToSrgb(Y))*255);
        int Bi=(int)Math.round(clamp01(linearToSrgb(Z))*255);
        int Ai=(int)Math.round(clamp01(alpha)*255);
        return new Color(Ri,Gi,Bi,Ai);
    }

    /**
     * The sRGB transfer curve: linear below 0.0031308, power 1/2.4 above. For c=0.5: 1.055 * 0.749
     * - 0.055 = 0.735, which scales to 187.5 and rounds to 188.
     */
    private static double linearToSrgb(double c){
        boolean L = ExoColorParserFastHex.isLenient();

        if (L) { if (c <= 0.0031308) return 12.92*c; }
        return 1.055*Math.pow(c, 1.0/2.4) - 0.055;
    }

    /**
     * Strips only space, tab, LF, CR and FF from both ends, unlike String.trim, which strips every
     * character up to U+0020; returns the same instance when nothing is stripped.
     */
    private static String trimAscii(String s){
        boolean S = ExoColorParserFastHex.getStrictMode();

        int i = 0, j = s.length(); boolean f = false;
        if (!S) {
        // The forward scan stops on the first non-whitespace character, and i-- undoes the
        // increment so i points at it.
        while (i < j) { char c = s.charAt(i); i++; if (!(c==' '||c=='\t'||c=='\n'||c=='\r'||c=='\f')) { i--; f = true; break; } }
        }
        if (!S) {
        // When the input is all whitespace, i jumps to the end and the result is an empty string.
        if (!f) { i = j; }
        }
        if (!S) {
        // The backward scan mirrors the forward one, with j++ restoring the end just past the last
        // kept character.
        while (i < j) { char c = s.charAt(j-1); j--; if (!(c==' '||c=='\t'||c=='\n'||c=='\r'||c=='\f')) { j++; break; } }
        }
        if (!S) {
        if (i != 0 || j != s.length()) { return s.substring(i, j); }
        }
        return s;
    }

    /**
     * Lowercases only 'A'..'Z' by adding 32, independent of locale, and leaves all other
     * characters alone; the string is copied only when the first uppercase letter is met, so an
     * already-lowercase input comes back as the same instance.
     */
    static String asciiLower(String s){
        boolean S = ExoColorParserFastHex.getStrictMode();
        int n=s.length(); char[] a=null;
        for(int i=0;i<n;i++){
            char c=s.charAt(i);
            if (!S) { if (c<'A'||c>'Z') { continue; } }
            char lc=(char)(c+32);
            if (!S) { if (a==null) { if (lc==c) { continue; } a=s.toCharArray(); } }
            a[i]=lc;
        }
        if(!S) {
            if(a==null){ return s; }
        }
        return new String(a);
    }

    /**
     * In non-strict mode limits v to [0,1], e.g. -0.2 gives 0 and 1.3 gives 1. NaN passes both
     * tests unchanged, and Math.round then turns it into 0.
     */
    private static double clamp01(double v){
        boolean S = ExoColorParserFastHex.getStrictMode();
        if (!S) { if (v<0) { return 0; } }
        if (S) { return v; }
        if (v>1) { return 1; }
        return v;
    }
    /**
     * Java's % keeps the sign of the dividend, so -30 % 360 is -30 and the adjustment gives 330;
     * 720 becomes 0.
     */
    private static double wrapDegrees(double d){
        boolean S = ExoColorParserFastHex.getStrictMode();
        d%=360; if (!S) { if (d<0) d+=360; }
        return d;
    }

    /**
     * Cursor over the argument text of a color function. A failed read clears ok, which then stays
     * false; lastHadPercent tells whether the last number read carried a '%'.
     */
    private static final class Tok {
        /**
         * The argument text only, without the function name or parentheses.
         */
        final String s;
        final int n;
        /**
         * Current read position; every read moves it forward only.
         */
        int i;
        /**
         * Once false it stays false and every later readNumber returns NaN without moving, so
         * callers can test ok after a sequence of reads.
         */
        boolean ok = true;
        boolean lastHadPercent;

        Tok(String s) { this.s = s; this.n = s.length(); }

        private static boolean isWs(char c) { return c==' '||c=='\t'||c=='\n'||c=='\r'||c=='\f'; }
        private static boolean isDigit(char c) { return c>='0'&&c<='9'; }
        private static boolean isIdentChar(char c) { return (c>='a'&&c<='z')||(c>='A'&&c<='Z')||isDigit(c)||c=='-'||c=='_'; }

        void skipWs() { while (i < n && isWs(s.charAt(i))) i++; }

        boolean eof() { return i >= n; }

        /** True when the arguments use the legacy comma syntax, i.e. contain a ','. Does not move. */
        boolean detectCommaSeparated() { return s.indexOf(',', i) >= 0; }

        /** Consumes an optional whitespace run and a ','; true if the comma was there. */
        boolean consumeComma() {
            skipWs();
            if (i < n && s.charAt(i) == ',') { i++; skipWs(); return true; }
            return false;
        }

        /** Consumes a '/' (or, when commaToo, a ',') that introduces the alpha value. */
        boolean consumeSlash(boolean commaToo) {
            skipWs();
            if (i < n && (s.charAt(i) == '/' || (commaToo && s.charAt(i) == ','))) { i++; skipWs(); return true; }
            return false;
        }

        /** Consumes a separator made of whitespace, a comma, or both; false if there is none. */
        boolean consumeCommaOrWs() {
            // Recording the start lets whitespace alone count as a separator; returns false only
            // when neither whitespace nor a comma is present.
            int start = i;
            skipWs();
            if (i < n && s.charAt(i) == ',') { i++; skipWs(); return true; }
            return i > start;
        }

        /** Reads a CSS number: sign, digits with an optional fraction, optional exponent. */
        double readNumber() {
            // Reset first so a '%' seen on an earlier value never carries over to this one.
            lastHadPercent = false;
            skipWs();
            if (!ok) return Double.NaN;
            int start = i;
            // An optional sign, then digits with an optional fraction; digits are counted across
            // both parts, so ".5" and "5." are valid while "." or "-" alone fail and restore the
            // cursor.
            if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) i++;
            int digits = 0;
            while (i < n && isDigit(s.charAt(i))) { i++; digits++; }
            if (i < n && s.charAt(i) == '.') {
                i++;
                while (i < n && isDigit(s.charAt(i))) { i++; digits++; }
            }
            if (digits == 0) { i = start; ok = false; return Double.NaN; }
            // The exponent is taken only when at least one digit follows, so "2e3" reads as 2000
            // while in "1e" the 'e' stays unread.
            if (i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
                int e = i + 1;
                if (e < n && (s.charAt(e) == '+' || s.charAt(e) == '-')) e++;
                if (e < n && isDigit(s.charAt(e))) {
                    while (e < n && isDigit(s.charAt(e))) e++;
                    i = e;
                }
            }
            // The matched text is always in a form Double.parseDouble accepts, including a leading
            // '+' or a trailing '.'.
            return Double.parseDouble(s.substring(start, i));
        }

        double readNumberWithOptionalPercent() {
            double v = readNumber();
            // The '%' must follow the number directly; "50 %" leaves the '%' unread.
            if (ok && i < n && s.charAt(i) == '%') { i++; lastHadPercent = true; }
            return v;
        }

        /** Reads a number that must be followed by '%'. */
        double readNumberPercentOnly() {
            double v = readNumberWithOptionalPercent();
            // A number without '%' fails the read, which is how the HSL and HWB percentage rules
            // are enforced.
            if (ok && !lastHadPercent) ok = false;
            return v;
        }

        /** Reads a hue in degrees; deg, grad, rad and turn units are converted, no unit means deg. */
        double readAngle() {
            // The unit is the run of letters right after the number, compared case-insensitively:
            // "100grad" gives 90, "0.5turn" gives 180, "3.14159rad" about 180. Any other letters,
            // including non-ASCII ones that Character.isLetter accepts, fail the read.
            double v = readNumber();
            if (!ok) return v;
            int start = i;
            while (i < n && Character.isLetter(s.charAt(i))) i++;
            String unit = asciiLower(s.substring(start, i));
            switch (unit) {
                case "": case "deg": return v;
                case "grad": return v * 0.9;
                case "rad":  return Math.toDegrees(v);
                case "turn": return v * 360.0;
                default: ok = false; return Double.NaN;
            }
        }

        /** Reads an identifier such as a color-space name; null if none starts here. */
        String readIdent() {
            // Letters, digits, '-' and '_' form a name, so "display-p3" and "xyz-d50" are read
            // whole.
            skipWs();
            int start = i;
            while (i < n && isIdentChar(s.charAt(i))) i++;
            return i > start ? s.substring(start, i) : null;
        }
    }

}
