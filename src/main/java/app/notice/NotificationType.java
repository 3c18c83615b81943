package app.notice;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Kind of a notice; it sets the colour of the notice's accent line.
 */
public enum NotificationType {
    SUCCESS("Actions.Green");

    /** UIManager key of the accent colour, so the colour follows the theme. */
    private final String colorKey;

    NotificationType(String colorKey) {
        this.colorKey = colorKey;
    }

    public Color getColor() {
        return UIManager.getColor(colorKey);
    }
}
