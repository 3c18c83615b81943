/*
 * Checks that ExoColorParserFastHex.parseColor reads each colour syntax it accepts, and that
 * malformed or null input yields FALLBACK_COLOR rather than an exception.
 */
package org.ng.exocharts.desktop.a_dto.util.color_parser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ExoColorParserFastHexTest {

    /**
     * The CSS text is passed as the assertion message, so a failure names the syntax that broke.
     */
    private static void assertColor(int r, int g, int b, int a, String css) {
        Color c = ExoColorParserFastHex.parseColor(css);
        assertEquals(new Color(r, g, b, a), c, css);
    }

    @Test
    void eachAcceptedSyntaxGivesItsColor() {
        // Each short hex digit is doubled, so f gives ff (255) and 8 gives 88 (136).
        assertColor(255, 136, 0, 255, "#f80");
        // The fourth byte, cc, is the alpha, which is 204.
        assertColor(255, 136, 0, 204, "#ff8800cc");
        // Surrounding spaces and a missing # are both accepted.
        assertColor(255, 136, 0, 255, " ff8800 ");
        assertColor(255, 0, 0, 255, "red");
        // An alpha of 0.5 times 255 gives 127.5, which is expected as 128.
        assertColor(0, 128, 255, 128, "rgba(0, 128, 255, 0.5)");
        assertColor(255, 0, 0, 128, "rgb(255 0 0 / 50%)");
        assertColor(0, 255, 0, 255, "hsl(120, 100%, 50%)");
        assertColor(255, 0, 0, 255, "hwb(0 0% 0%)");
        assertColor(255, 0, 0, 255, "color(srgb 1 0 0)");
        assertColor(255, 0, 0, 255, "device-cmyk(0 1 1 0)");
    }

    @Test
    void malformedInputGivesTheFallback() {
        assertEquals(ExoColorParserFastHex.FALLBACK_COLOR, ExoColorParserFastHex.parseColor("rgb(12, 40"));
        assertEquals(ExoColorParserFastHex.FALLBACK_COLOR, ExoColorParserFastHex.parseColor("#12"));
        // null gives the fallback rather than a NullPointerException.
        assertEquals(ExoColorParserFastHex.FALLBACK_COLOR, ExoColorParserFastHex.parseColor(null));
    }
}
