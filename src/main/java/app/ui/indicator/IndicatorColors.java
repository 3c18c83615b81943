package app.ui.indicator;

import app.notice.NotificationType;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Accent of an indicator as FlatLaf style colours: values[0] for light themes, values[1] for dark
 * ones.
 */
public class IndicatorColors {
    public final String[] values;

    IndicatorColors(String light, String dark) {
        this.values = new String[] {light, dark};
    }

    /**
     * The type's colour of the current theme, for both; the label colour under a look and feel
     * without the type's key.
     */
    public static IndicatorColors of(NotificationType type) {
        Color c = type.getColor() != null ? type.getColor() : UIManager.getColor("Label.foreground");
        String hex = String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
        return new IndicatorColors(hex, hex);
    }
}
