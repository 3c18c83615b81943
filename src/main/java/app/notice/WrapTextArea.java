/*
 * Sizes a text area to its own text. The width is the widest line plus insets, capped by
 * NoticePanel.computeWidth, and the height is what the wrapped text needs at that width. The
 * height comes from the UI's root view laid out at the chosen width; if that throws, it falls back
 * to font height times line count. The maximum size equals the preferred size, so layouts do not
 * stretch the area.
 */
package app.notice;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.text.View;

class WrapTextArea extends JTextArea {
    final NoticePanel panel;
    final Component component;

    WrapTextArea(NoticePanel panel, Component component) {
        this.component = component;
        this.panel = panel;
    }

    @Override
    public Dimension getPreferredSize() {
        int boundingWidth = NoticePanel.computeWidth(this, component);
        Insets insets = getInsets();
        FontMetrics fontMetrics = getFontMetrics(getFont());
        String content = getText();
        int[] svcStatus = NoticePanel.getSharedFlags();
        int textWidth = 0;
        int lineCount = 1;
        int preferredWidth;
        // Without shared flags no text is measured: the width is 1 for empty text and 0 otherwise,
        // so the 10-pixel floor below sets the wrap width.
        if(svcStatus == null) {
            preferredWidth = content.isEmpty() ? 1 : 0;
        } else {
            if(content != null && !content.isEmpty()) {
                // The -1 limit keeps trailing empty lines, so "a\n" counts as two lines for the
                // fallback height.
                String[] lines = content.split("\n", -1);
                lineCount = lines.length;
                for(String line : lines) {
                    int w = fontMetrics.stringWidth(line);
                    if(w > textWidth)
                        textWidth = w;
                }
            }
            preferredWidth = textWidth + (insets.left + insets.right);
            preferredWidth = preferredWidth + 2;
        }
        preferredWidth = Math.min(boundingWidth, preferredWidth);
        // The wrap width excludes insets and never drops below 10. For example, a 300-pixel line
        // with zero insets and a 560 bound gives width 302 and wrap width 302.
        int wrappedWidth = Math.max(10, preferredWidth - insets.left - insets.right);
        try {
            View root = getUI().getRootView(this);
            // An unbounded height lets the view report the full wrapped height for this width.
            root.setSize(wrappedWidth, Integer.MAX_VALUE);
            int wrappedHeight = (int) Math.ceil(root.getPreferredSpan(View.Y_AXIS));
            return new Dimension(preferredWidth, wrappedHeight + insets.top + insets.bottom);
        } catch (Exception expected) {
            // fall back to a height based on the line count
        }
        // Always at least two lines tall, even for single-line text.
        int naturalHeight = fontMetrics.getHeight() * Math.max(lineCount, 2);
        return new Dimension(preferredWidth, naturalHeight + insets.top + insets.bottom);
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
}
