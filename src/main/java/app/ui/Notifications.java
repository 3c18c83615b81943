package app.ui;

import app.animation.AnimatedPosition;
import app.notice.NotificationType;

import com.formdev.flatlaf.util.UIScale;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Short-lived notices over a window. Each notice is a small panel in the popup layer of the
 * window's layered pane, placed at the corner its options name and removed when its time is up.
 * Notices at the same corner of one window stack: each new one sits further from the corner than
 * the one before, and the rest close up when one goes away; notices slide into their places. Call on
 * the event dispatch thread.
 */
public class Notifications {
    private static final int DEFAULT_DURATION = 2500;
    private static final int GAP = 6;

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
        JLayeredPane layers = root.getLayeredPane();
        Notice notice = new Notice(type, text, options, root.getComponentOrientation().isLeftToRight());
        stack(layers).add(notice);
        layers.add(notice, JLayeredPane.POPUP_LAYER);
        layout(layers);

        Timer timer = new Timer(options.duration, e -> {
            stack(layers).remove(notice);
            layers.remove(notice);
            layout(layers);
        });
        timer.setRepeats(false);
        timer.start();
    }

    /** Live notices of one layered pane in the order they were shown. */
    @SuppressWarnings("unchecked")
    private static List<Notice> stack(JLayeredPane layers) {
        var list = (List<Notice>) layers.getClientProperty(Notifications.class);
        if (list == null) {
            list = new ArrayList<>();
            layers.putClientProperty(Notifications.class, list);
        }
        return list;
    }

    private static void layout(JLayeredPane layers) {
        // Running offset from the corner, per corner (bit 0: right, bit 1: top).
        Map<Integer, Integer> offsets = new HashMap<>();
        for (Notice notice : stack(layers)) {
            Insets margin = UIScale.scale(notice.options.margin);
            Dimension size = notice.getPreferredSize();
            int corner = (notice.right ? 1 : 0) | (notice.top ? 2 : 0);
            int offset = offsets.getOrDefault(corner, 0);
            int x = notice.right ? layers.getWidth() - size.width - margin.right : margin.left;
            int y = notice.top ? margin.top + offset : layers.getHeight() - size.height - margin.bottom - offset;
            notice.setSize(size);
            // A new notice slides in from its side of the window; the others slide to their new
            // places when one comes or goes.
            if (!notice.placed) {
                notice.position.setPosition(notice.right ? layers.getWidth() : -size.width, y);
                notice.placed = true;
            }
            notice.position.animateTo(x, y, true);
            notice.repaint();
            offsets.put(corner, offset + size.height + UIScale.scale(GAP));
        }
        layers.revalidate();
        layers.repaint();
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

    private static class Notice extends JPanel {
        final Options options;
        final boolean right;
        final boolean top;
        /** Where the notice is drawn; each step of its animation repaints the notice. */
        final AnimatedPosition position = new AnimatedPosition(this);
        boolean placed;

        Notice(NotificationType type, String text, Options options, boolean leftToRight) {
            super(new BorderLayout());
            this.options = options;
            int trailing = leftToRight ? SwingConstants.TRAILING : SwingConstants.LEADING;
            right = options.horizontal == SwingConstants.RIGHT || options.horizontal == trailing;
            top = options.vertical == SwingConstants.TOP;
            boolean lineLeft = (options.line == SwingConstants.LEADING) == leftToRight;
            int line = UIScale.scale(3);
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(UIManager.getColor("Component.borderColor")),
                    BorderFactory.createCompoundBorder(
                            BorderFactory.createMatteBorder(0, lineLeft ? line : 0, 0, lineLeft ? 0 : line, type.getColor()),
                            BorderFactory.createEmptyBorder(UIScale.scale(8), UIScale.scale(10), UIScale.scale(8), UIScale.scale(10)))));
            add(new JLabel(text));
        }

        /** Moves the notice to its animated position before it is repainted. */
        @Override
        public void repaint() {
            if (position != null)
                setLocation(Math.round(position.getX()), Math.round(position.getY()));
            super.repaint();
        }
    }
}
