package app.ui.indicator;

import app.ui.indicator.model.IndicatorStyle;
import app.ui.indicator.model.Location;

import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.util.Animator;
import com.formdev.flatlaf.util.CubicBezierEasing;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

/**
 * An indicator panel: icon, content and close button in a row, with an accent line on one side. On
 * open it tells its listener, slides in (each step of its progress tells the listener to lay out
 * again) and closes itself when its time is up.
 */
public abstract class IndicatorPanel extends Indicator {
    private static final int ENTRANCE_MILLIS = 350;
    private static final int LINE_WIDTH = 3;

    protected final IndicatorListener listener;
    protected final IndicatorContext context;
    private final Component component;
    /** Text and title of the content, kept for applyColors; null when the content has none. */
    protected JTextArea textArea;
    protected JLabel titleLabel;

    private float progress;
    private boolean closed;
    private Animator entrance;
    private Timer closeTimer;

    public IndicatorPanel(IndicatorListener listener, Component parent, IndicatorContext context) {
        this.listener = listener;
        this.component = parent;
        this.context = context;
    }

    /** MigLayout constraints of the row. */
    public abstract String getLayoutConstraints();

    /** Icon before the content, or null for none. */
    public abstract Icon getIcon(IndicatorColors colors);

    public abstract JComponent createContent();

    public abstract JButton createCloseButton();

    /** Styles the panel and its content with the accent colours. */
    public abstract void applyColors(IndicatorColors colors);

    /** The component the indicator was shown for. */
    public Component getComponent() {
        return component;
    }

    /** Builds the row, hands the panel to its listener and starts its entrance and its time. */
    public void open() {
        setLayout(new MigLayout(getLayoutConstraints()));
        Icon icon = getIcon(context.getColors());
        if (icon != null)
            add(new JLabel(icon), "aligny top");
        add(createContent(), "growx, pushx");
        add(createCloseButton(), "aligny top");
        applyColors(context.getColors());
        listener.onIndicatorAdded(this);

        entrance = new Animator(ENTRANCE_MILLIS, fraction -> {
            progress = fraction;
            listener.onUpdate();
        });
        entrance.setInterpolator(CubicBezierEasing.EASE);
        entrance.start();
        closeTimer = new Timer(context.getDuration(), e -> close());
        closeTimer.setRepeats(false);
        closeTimer.start();
    }

    /** Takes the indicator away; later calls do nothing. */
    public void close() {
        if (closed) return;
        closed = true;
        if (entrance != null) entrance.stop();
        if (closeTimer != null) closeTimer.stop();
        listener.onIndicatorRemoved(this);
    }

    /** The accent line in the type's colour inside the frame, at the context's side. */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        IndicatorStyle style = context.getTheme().getSelection().getStyle();
        int line = UIScale.scale(LINE_WIDTH);
        int inner = UIScale.scale(style.getOutlineWidth());
        // Clear of the rounded corners.
        int top = Math.max(inner, UIScale.scale(style.getArc()) / 2);
        int x = context.getLineSide() == SwingConstants.LEFT ? inner : getWidth() - inner - line;
        g.setColor(Color.decode(context.getColors().values[FlatLaf.isLafDark() ? 1 : 0]));
        g.fillRect(x, top, line, getHeight() - 2 * top);
    }

    @Override
    public IndicatorContext getSpec() {
        return context;
    }

    @Override
    public IndicatorContext getConfig() {
        return context;
    }

    @Override
    public Location getPlacement() {
        return context.getTheme().getLocation();
    }

    @Override
    public boolean isHidden() {
        return closed;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public boolean isAtLocation(Location location) {
        return getPlacement().equals(location);
    }
}
