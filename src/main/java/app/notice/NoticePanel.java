/*
 * Shows a notice message as wrapping text, optionally with a small title line above it, plus a
 * round close button. createContent builds a WrapTextArea from the context text and stores it and
 * any title label in inherited fields, which applyColors later styles through FlatLaf style
 * strings. computeWidth gives WrapTextArea its width bound of 220 to 560 pixels. A static int
 * array set through setSharedFlags and read through getSharedFlags acts as a shared switch: most
 * branches run only when it is non-null, and the static initializer makes it non-null when the
 * class loads.
 */
package app.notice;

import app.ui.indicator.IndicatorColors;
import app.ui.indicator.IndicatorContext;
import app.ui.indicator.IndicatorListener;
import app.ui.indicator.IndicatorPanel;
import app.ui.indicator.IndicatorTheme;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.alerts.IconResources;

public class NoticePanel extends IndicatorPanel {

    /**
     * Shared by every instance and by WrapTextArea; the shown code only tests it for null and
     * never reads its elements.
     */
    private static int[] svcStatus;

    static {
        // Makes the flag array non-null when the class loads, which enables the normal layout and
        // styling paths.
        if(getSharedFlags() == null)
            setSharedFlags(new int[4]);
    }

    public NoticePanel(IndicatorListener listener, Component parent, IndicatorContext context) {
        super(listener, parent, context);
    }

    @Override
    public String getLayoutConstraints() {
        // MigLayout insets in top, left, bottom, right order: 9 pixels on the left and 5 pixels on
        // the other sides.
        return "insets 5 9 5 5";
    }

    @Override
    public Icon getIcon(IndicatorColors colors) {
        return null;
    }

    @Override
    public JComponent createContent() {
        Component parent = this.getComponent();
        int[] indexes = getSharedFlags();
        JTextArea label = new WrapTextArea(this, parent);
        String title = "";
        int[] sharedIndexes = indexes;
        String text = context.getText();
        boolean hasTitle = text.contains("::::");

        if(sharedIndexes != null) {
            // "title::::text" carries a title line above the text
            if(hasTitle) {
                // The -1 limit keeps trailing empty parts, so "Hi::::" gives title "Hi" and empty
                // text. In "a::::b::::c" the part "c" is dropped.
                String[] parts = text.split("::::", -1);
                title = parts[0];
                text = parts[1];
            }
            // Zero FlatLaf margin so the text adds no padding inside the panel insets.
            label.putClientProperty("FlatLaf.style",
                            new StringBuilder()
                                    .append("margin:0,0,0,0;")
                                    .toString()
                    );
            label.setOpaque(false);
            // Not focusable and shows the arrow cursor rather than a text cursor, so the area
            // reads as a label.
            label.setFocusable(false);
            label.setLineWrap(true);
            label.setWrapStyleWord(true);
            label.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            label.setBorder(BorderFactory.createEmptyBorder());
            label.setText(text);
            int fontSize = 13;
            label.setFont(label.getFont().deriveFont((float) fontSize));
            // Kept so applyColors can set the text foreground later.
            this.textArea = label;
            // Recomputed from the split result, so "::::body" with an empty title falls back to
            // the text-only layout.
            hasTitle = TextUtils.length(title) > 0;
        }

        if(hasTitle) {
            // A single-column layout with no gaps, so the title sits directly above the text.
            JPanel panel = new JPanel(new MigLayout("insets 0,wrap,gap 0"));
            panel.setOpaque(false);
            this.titleLabel = new JLabel(title);
            panel.add(titleLabel);
            panel.add(label);
            return panel;
        }

        // Replaces the shared array with a new five-element one when AnyWebSocketMessage has no
        // key; the array stays non-null either way.
        if(AnyWebSocketMessage.getKey() == null)
            setSharedFlags(new int[5]);

        return label;
    }

    private static final int MIN_WIDTH = 220;
    private static final int MAX_WIDTH = 560;
    private static final double WIDTH_RATIO = 0.6;

    /**
     * Returns the width the notice text may use: 60% of the enclosing window's width, or of 800
     * when no positive width is found, clamped to 220..560. A 1000-pixel window gives 600, clamped
     * to 560; a 500-pixel window gives 300.
     */
    static int computeWidth(Component textArea, Component parent) {
        int boundWidth = 0;
        int[] indexes = getSharedFlags();
        Component component = parent;
        if(indexes != null)
            component = (parent != null) ? parent : textArea;
        Component w = component;

        if(indexes == null || w != null) {
            // A parent that is itself a Window is measured directly; otherwise its window ancestor
            // is used.
            Window win = (indexes != null && w instanceof Window) ? (Window) w : SwingUtilities.getWindowAncestor(w);
            if(indexes == null || win != null)
                boundWidth = win.getWidth();
        }

        if(indexes != null) {
            // A width of 0, as when no window is found, falls back to 800, which becomes 480 after
            // the ratio.
            int base = (boundWidth > 0) ? boundWidth : 800;
            boundWidth = (int) (base * WIDTH_RATIO);
        }
        return Math.max(MIN_WIDTH, Math.min(MAX_WIDTH, boundWidth));
    }

    @Override
    public JButton createCloseButton() {
        // Passes the icon resource a supplier of UIManager's Menu.icon.arrowColor.
        JButton closeButton = new JButton(IconResources.closeSmallAlt.resolve(() -> UIManager.getColor("Menu.icon.arrowColor")));
        closeButton.setFocusable(false);
        closeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // arc:999 rounds the button, and the zero border and focus widths with a null background
        // leave only the icon visible.
        closeButton.putClientProperty("FlatLaf.style",
                "arc:999;"
                        + "margin:0,0,0,0;"
                        + "borderWidth:0;"
                        + "focusWidth:0;"
                        + "innerFocusWidth:0;"
                        + "background:null;"
        );
        closeButton.addActionListener(e -> this.close());
        return closeButton;
    }

    @Override
    public void applyColors(IndicatorColors colors) {
        int[] reporters = getSharedFlags();

        if(reporters != null) {
            // Only the default theme variant gets a tinted background: 10% of the indicator color
            // mixed into the text-area background, using values[0] in light mode and values[1] in
            // dark mode.
            if(this.context.getHost().getTheme().getVariant() == IndicatorTheme.Variant.DEFAULT) {
                this.putClientProperty("FlatLaf.style",
                        "[light]background:mix("
                                + colors.values[0]
                                + ",$TextArea.background,10%);"
                                + "[dark]background:mix("
                                + colors.values[1]
                                + ",$TextArea.background,10%);"
                );
            }
        }

        if(reporters != null && this.textArea != null) {
            // The foreground is set only when the host theme reports dark, though the style
            // carries both light and dark values.
            if(this.context.getHost().getTheme().isDark()) {
                this.textArea.putClientProperty("FlatLaf.style",
                        "[light]foreground:"
                                + colors.values[0]
                                + ";[dark]foreground:"
                                + colors.values[1]
                                + ";"
                );
            }
        }

        if(reporters != null && this.titleLabel == null)
            return;

        // Shows the title at size 11 in the inactive-text color.
        this.titleLabel.putClientProperty("FlatLaf.style", "font:11;foreground:$textInactiveText;");
    }

    public static void setSharedFlags(int[] flags) {
        svcStatus = flags;
    }

    public static int[] getSharedFlags() {
        return svcStatus;
    }
}
