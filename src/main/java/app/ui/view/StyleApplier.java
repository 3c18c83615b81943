package app.ui.view;

import com.formdev.flatlaf.FlatClientProperties;

import javax.swing.JComponent;

/**
 * Sets a component's FlatLaf style (e.g. "font:-1;"), in place of the style it had.
 */
public final class StyleApplier {

    private StyleApplier() {
    }

    public static void apply(JComponent component, String style) {
        component.putClientProperty(FlatClientProperties.STYLE, style);
    }
}
