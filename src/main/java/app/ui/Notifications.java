package app.ui;

import app.notice.NoticePanel;
import app.notice.NotificationType;
import app.ui.align.VerticalEdge;
import app.ui.indicator.IndicatorColors;
import app.ui.indicator.IndicatorContext;
import app.ui.indicator.WindowAnimationRegistry;
import app.ui.indicator.WindowIndicatorState;
import app.ui.indicator.model.Body;
import app.ui.indicator.model.IndicatorLayout;
import app.ui.indicator.model.Location;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Short-lived notices over a window. Each notice is a NoticePanel, an indicator of the window's
 * WindowIndicatorState: it sits at the corner its options name and is removed when its time is up.
 * Notices at the same corner of one window stack: each new one sits further from the corner than
 * the one before, and the rest close up when one goes away; notices slide into their places. Call on
 * the event dispatch thread.
 */
public class Notifications {
    private static final int DEFAULT_DURATION = 2500;
    private static final int GAP = 6;
    private static final Body BODY = new Body(new Insets(4, 4, 4, 4));

    public static Options options() {
        return new Options();
    }

    /**
     * Shows the text over the window holding the component (or over the component itself when it
     * is a frame or dialog). Nothing is shown when the component is in no window.
     */
    public static void show(Component component, NotificationType type, String text, Options options) {
        JRootPane root = SwingUtilities.getRootPane(component);
        if (root == null) return;
        Window window = component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(root);
        if (window == null) return;
        WindowIndicatorState host = WindowAnimationRegistry.getInstance().getState(window);
        // LEADING and TRAILING follow the window's orientation.
        boolean leftToRight = root.getComponentOrientation().isLeftToRight();
        int trailing = leftToRight ? SwingConstants.TRAILING : SwingConstants.LEADING;
        boolean right = options.horizontal == SwingConstants.RIGHT || options.horizontal == trailing;
        boolean lineLeft = (options.line == SwingConstants.LEADING) == leftToRight;
        Location location = new Location(right ? SwingConstants.RIGHT : SwingConstants.LEFT,
                options.vertical == SwingConstants.TOP ? VerticalEdge.TOP : VerticalEdge.BOTTOM);
        IndicatorContext context = new IndicatorContext(text, host, IndicatorColors.of(type),
                host.getTheme().withLocation(location), BODY, new IndicatorLayout(location, options.margin, GAP),
                options.duration, lineLeft ? SwingConstants.LEFT : SwingConstants.RIGHT);
        new NoticePanel(host, component, context).open();
    }

    /** Notices stack in the order they are shown: the newest furthest from the corner. */
    public static boolean isReverseOrder() {
        return false;
    }

    /**
     * Where and how long a notice shows. Sides are SwingConstants values; LEADING and TRAILING
     * follow the window's orientation.
     */
    public static class Options {
        int duration = DEFAULT_DURATION;
        int horizontal = SwingConstants.TRAILING;
        int vertical = SwingConstants.TOP;
        Insets margin = new Insets(0, 0, 0, 0);
        int line = SwingConstants.LEADING;

        /** Time the notice stays, in milliseconds. */
        public Options duration(int millis) {
            duration = millis;
            return this;
        }

        /** Corner of the window: LEFT, RIGHT, LEADING or TRAILING, and TOP or BOTTOM. */
        public Options location(int horizontal, int vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
            return this;
        }

        /** Distance from the window's edges, in unscaled pixels. */
        public Options margin(int top, int left, int bottom, int right) {
            margin = new Insets(top, left, bottom, right);
            return this;
        }

        /** Side of the coloured line: LEADING or TRAILING. */
        public Options line(int side) {
            line = side;
            return this;
        }
    }
}
