package app.ui.view;

import app.ui.indicator.IndicatorContext;
import app.ui.indicator.model.IndicatorStyle;
import app.ui.indicator.model.StyleVariant;

import javax.swing.JRootPane;

/**
 * Measures shared by the overlay classes.
 */
public final class ComponentUtils {

    private ComponentUtils() {
    }

    /** Unscaled width the indicator's outline takes: its style's outline width, or 0 without one. */
    public static int getMargin(IndicatorContext config) {
        IndicatorStyle style = config.getTheme().getSelection().getStyle();
        return style.getVariant() == StyleVariant.OUTLINE ? style.getOutlineWidth() : 0;
    }

    /** Whether the root pane paints its window's title bar (the look and feel decorates it). */
    public static boolean isDecorated(JRootPane root) {
        return root.getWindowDecorationStyle() != JRootPane.NONE;
    }
}
