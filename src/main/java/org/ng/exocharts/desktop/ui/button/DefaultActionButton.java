/*
 * JButton that always reports itself as the default button and holds a static int-array guard that
 * the other button classes read; the static block makes it non-null once the class loads.
 */
package org.ng.exocharts.desktop.ui.button;

import javax.swing.JButton;

public class DefaultActionButton extends JButton {
    private static int[] guard;

    public DefaultActionButton(String text) {
        super(text);
    }

    @Override
    public boolean isDefaultButton() {
        return true;
    }

    public static void setGuard(int[] guard) {
        DefaultActionButton.guard = guard;
    }

    public static int[] getGuard() {
        return guard;
    }

    static {
        // setGuard can later replace the array, including with null.
        if (getGuard() == null) {
            setGuard(new int[1]);
        }
    }
}
