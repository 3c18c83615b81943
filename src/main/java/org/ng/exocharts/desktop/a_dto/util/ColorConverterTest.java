/*
 * Checks the color converters by hand, without a test framework. main runs six groups of checks,
 * 40 in all, and each group feeds known colors to toHex, toHexWithAlpha, toRgb or toRgba and
 * compares the returned text. assertEquals and assertTrue print PASS or FAIL lines and increment
 * the shared static passed and failed counters, which main then sums into a summary.
 */
package org.ng.exocharts.desktop.a_dto.util;

import static org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorConverter.toHex;
import static org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorConverter.toHexWithAlpha;
import static org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorConverter.toRgb;
import static org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorConverter.toRgba;

import java.awt.Color;

public class ColorConverterTest {

    /**
     * Shared tallies, written only by the two assert helpers and read by main's summary.
     */
    private static int passed = 0;
    private static int failed = 0;

    public static void main(String[] args) {
        System.out.println("ColorConverter Test Suite");
        System.out.println("=".repeat(80));
        System.out.println();

        testHexConversion();
        testHexWithAlpha();
        testRgbConversion();
        testRgbaConversion();
        testEdgeCases();
        testAlphaFormats();

        System.out.println("=".repeat(80));
        System.out.println("Test Results:");
        System.out.println("Tests Passed: " + passed);
        System.out.println("Tests Failed: " + failed);
        System.out.println("Total Tests: " + (passed + failed));
        // With all 40 checks passing this prints 100.00%; one failure gives 39 * 100.0 / 40 =
        // 97.50%.
        System.out.println("Success Rate: " + String.format("%.2f%%", (passed * 100.0 / (passed + failed))));
        System.out.println("=".repeat(80));
    }

    private static void testHexConversion() {
        System.out.println("Testing Hex Conversion (#RRGGBB):");

        assertEquals(toHex(new Color(255, 0, 0)), "#FF0000", "Red");
        assertEquals(toHex(new Color(0, 255, 0)), "#00FF00", "Green");
        assertEquals(toHex(new Color(0, 0, 255)), "#0000FF", "Blue");
        assertEquals(toHex(new Color(255, 255, 255)), "#FFFFFF", "White");
        assertEquals(toHex(new Color(0, 0, 0)), "#000000", "Black");
        assertEquals(toHex(new Color(128, 128, 128)), "#808080", "Gray");
        assertEquals(toHex(new Color(255, 170, 85)), "#FFAA55", "Orange-ish");
        assertEquals(toHex(new Color(15, 15, 15)), "#0F0F0F", "Dark gray");
        // A null color is expected to yield null, not an exception or an empty string.
        assertEquals(toHex(null), null, "Null color");

        System.out.println();
    }

    private static void testHexWithAlpha() {
        System.out.println("Testing Hex with Alpha (#RRGGBBAA):");

        assertEquals(toHexWithAlpha(new Color(255, 0, 0, 255)), "#FF0000FF", "Red full opacity");
        // Alpha 128 becomes hex 80, appended after the three color bytes.
        assertEquals(toHexWithAlpha(new Color(255, 0, 0, 128)), "#FF000080", "Red half opacity");
        assertEquals(toHexWithAlpha(new Color(255, 0, 0, 0)), "#FF000000", "Red transparent");
        assertEquals(toHexWithAlpha(new Color(0, 255, 0, 64)), "#00FF0040", "Green quarter opacity");
        assertEquals(toHexWithAlpha(new Color(128, 128, 128, 191)), "#808080BF", "Gray semi-transparent");
        assertEquals(toHexWithAlpha(null), null, "Null color");

        System.out.println();
    }

    private static void testRgbConversion() {
        System.out.println("Testing RGB Conversion (rgb(r,g,b)):");

        assertEquals(toRgb(new Color(255, 0, 0)), "rgb(255,0,0)", "Red");
        assertEquals(toRgb(new Color(0, 255, 0)), "rgb(0,255,0)", "Green");
        assertEquals(toRgb(new Color(0, 0, 255)), "rgb(0,0,255)", "Blue");
        assertEquals(toRgb(new Color(128, 128, 128)), "rgb(128,128,128)", "Gray");
        assertEquals(toRgb(new Color(100, 150, 200)), "rgb(100,150,200)", "Blue-ish");
        assertEquals(toRgb(null), null, "Null color");

        System.out.println();
    }

    private static void testRgbaConversion() {
        System.out.println("Testing RGBA Conversion (rgba(r,g,b,a)):");

        // Alpha is expected as a fraction of 255, with at most three decimals and no trailing
        // zeros: 255 gives 1, and 128 gives 128/255 = 0.50196, shown as 0.502.
        assertEquals(toRgba(new Color(255, 0, 0, 255)), "rgba(255,0,0,1)", "Red full opacity");
        assertEquals(toRgba(new Color(255, 0, 0, 0)), "rgba(255,0,0,0)", "Red transparent");
        assertEquals(toRgba(new Color(0, 255, 0, 128)), "rgba(0,255,0,0.502)", "Green half opacity");
        assertEquals(toRgba(new Color(0, 0, 255, 64)), "rgba(0,0,255,0.251)", "Blue quarter opacity");
        assertEquals(toRgba(new Color(128, 128, 128, 191)), "rgba(128,128,128,0.749)", "Gray semi-transparent");
        assertEquals(toRgba(null), null, "Null color");

        System.out.println();
    }

    private static void testEdgeCases() {
        System.out.println("Testing Edge Cases:");

        // Checks that channel values appear as plain decimals without padding, unlike the
        // two-digit hex form.
        assertEquals(toRgb(new Color(1, 2, 3)), "rgb(1,2,3)", "Single digits");
        assertEquals(toRgb(new Color(10, 20, 30)), "rgb(10,20,30)", "Two digits");
        assertEquals(toRgb(new Color(0, 0, 0)), "rgb(0,0,0)", "All zeros");
        assertEquals(toRgb(new Color(255, 255, 255)), "rgb(255,255,255)", "All max");
        assertEquals(toRgb(new Color(5, 50, 255)), "rgb(5,50,255)", "Mixed digit counts");

        System.out.println();
    }

    private static void testAlphaFormats() {
        System.out.println("Testing Alpha Value Formats:");

        // These checks call endsWith and contains on the result, so toRgba must return non-null
        // for these colors.
        Color testColor = new Color(100, 100, 100, 0);
        String result = toRgba(testColor);
        assertTrue(result.endsWith(",0)"), "Alpha 0: " + result);

        result = toRgba(new Color(100, 100, 100, 255));
        assertTrue(result.endsWith(",1)"), "Alpha 255: " + result);

        result = toRgba(new Color(100, 100, 100, 51));
        // 51 / 255 is exactly 0.2, so this check fails if the formatter pads the value to 0.200.
        assertTrue(!result.contains("0.200"), "No trailing zeros: " + result);

        testAlphaValue(0, "0");
        testAlphaValue(255, "1");
        testAlphaValue(128, "0.502");
        testAlphaValue(64, "0.251");
        testAlphaValue(191, "0.749");

        System.out.println();
    }

    /**
     * Cuts out the text between the last comma and the closing parenthesis:
     * rgba(100,100,100,0.502) yields 0.502. It assumes a non-null result with exactly one
     * character after the alpha value.
     */
    private static void testAlphaValue(int alpha, String expected) {
        Color color = new Color(100, 100, 100, alpha);
        String rgba = toRgba(color);
        String alphaPart = rgba.substring(rgba.lastIndexOf(',') + 1, rgba.length() - 1);
        assertEquals(alphaPart, expected, "Alpha " + alpha);
    }

    /**
     * Takes the actual value first. A null actual passes only when the expected value is also
     * null, which keeps equals from being called on a null reference.
     */
    private static void assertEquals(String actual, String expected, String testName) {
        boolean passed = actual == null ? expected == null : actual.equals(expected);

        if (passed) {
            System.out.println("  ✓ PASS: " + testName);
            // The local boolean passed shadows the static counter, so the class name is needed to
            // increment the field.
            ColorConverterTest.passed++;
        } else {
            System.out.println("  ✗ FAIL: " + testName);
            System.out.println("    Expected: " + expected);
            System.out.println("    Actual: " + actual);
            failed++;
        }
    }

    /**
     * Prints the same PASS or FAIL lines as assertEquals, but shows no expected or actual values
     * on failure.
     */
    private static void assertTrue(boolean condition, String testName) {
        if (condition) {
            System.out.println("  ✓ PASS: " + testName);
            passed++;
        } else {
            System.out.println("  ✗ FAIL: " + testName);
            failed++;
        }
    }
}
