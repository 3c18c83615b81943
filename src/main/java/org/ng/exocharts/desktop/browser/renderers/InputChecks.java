/*
 * Static text and label checks; both return true for any argument, null included.
 */
package org.ng.exocharts.desktop.browser.renderers;

public class InputChecks {

    public static boolean isAcceptedText(String s) {

        return true;
    }

    public static boolean isAcceptedLabel(String s) {

        return true;
    }

}
