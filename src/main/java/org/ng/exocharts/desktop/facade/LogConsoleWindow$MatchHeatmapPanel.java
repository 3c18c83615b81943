package org.ng.exocharts.desktop.facade;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Minimap-style heatmap panel showing error lines and search match positions
 * as semi-transparent marks. Clicking jumps to the nearest match.
 */
class LogConsoleWindow$MatchHeatmapPanel extends JPanel {
    /**
     * Marks are inset 2 px on each side, which leaves 8 px of mark width.
     */
    private static final int PANEL_WIDTH = 12;

    final LogConsoleWindow owner;

    public LogConsoleWindow$MatchHeatmapPanel(final LogConsoleWindow owner) {
        super();
        this.owner = Objects.requireNonNull(owner);
        // Only the width is preferred; the height comes from the container's layout.
        setPreferredSize(new Dimension(PANEL_WIDTH, 0));
        setOpaque(true);

        addMouseListener(new LogConsoleWindow$MatchHeatmapPanel$1(this));
        setCursor(LogConsoleWindow.HAND_CURSOR);
        setToolTipText("Click to jump to match location");
    }

    /**
     * Maps y linearly to a character offset. For example, height 400, text length 10000 and y =
     * 100 give offset 2500. It then selects the match closest to that offset. On equal distance
     * the earlier index wins because the test is strict. Match positions need not be sorted.
     */
    final void jumpToPositionFromHeatmap(int y) {
        if (owner.matchPositions.isEmpty()) return;
        int height = getHeight();
        // Before layout, height is 0 and the y-to-offset mapping is undefined.
        if (height <= 0) return;

        int textLength = owner.logTextArea.getText().length();
        if (textLength <= 0) return;

        // Convert Y position to document offset
        int targetOffset = (int) ((y / (double) height) * textLength);

        // Find nearest match
        int nearestPos = -1;
        int nearestDist = Integer.MAX_VALUE;
        int nearestIdx = -1;

        for (int i = 0; i < owner.matchPositions.size(); i++) {
            int pos = owner.matchPositions.get(i);
            int dist = Math.abs(pos - targetOffset);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearestPos = pos;
                nearestIdx = i;
            }
        }

        if (nearestPos >= 0) {
            owner.currentMatchIndex = nearestIdx;
            owner.scrollToPosition(nearestPos);
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Marks are placed by character offset, not by line, so long lines take proportionally
        // more height.
        int len = owner.logTextArea.getText().length();
        if (len <= 0) return;

        // Paints on a copy, so the hint and colours do not carry over into later painting. The
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int height = getHeight();
        int markWidth = PANEL_WIDTH - 4;
        // One pixel per 200 px of height, at least 2. For example, 600 px gives 3 px marks.
        int markHeight = Math.max(2, height / 200); // Small marks

        // Alpha value for the semi-transparent marks
        final int ALPHA = 114;

        // Draw error line positions (red) - with transparency
        if (!owner.errorLinePositions.isEmpty()) {
            // Uses the look-and-feel colour when one is defined, otherwise a fixed fallback.
            Color errorColor = UIManager.getColor("Actions.Red");
            if (errorColor == null) errorColor = new java.awt.Color(255, 85, 85);
            Color semiTransparentError = new Color(errorColor.getRed(), errorColor.getGreen(), errorColor.getBlue(), ALPHA);
            g2.setColor(semiTransparentError);
            for (int pos : owner.errorLinePositions) {
                // Same proportional mapping as the click. For example, pos 2500 with len 10000 and
                // height 400 gives y = 100.
                int y = (int) ((pos / (double) len) * height);
                g2.fillRect(2, y, markWidth, markHeight);
            }
        }

        // Draw search match positions (green/yellow for current) - with transparency
        if (!owner.matchPositions.isEmpty() && !owner.currentSearchText.isEmpty()) {
            // Matches are drawn after errors, so they paint over error marks at the same spot.
            Color matchColor = UIManager.getColor("Actions.Green");
            if (matchColor == null) matchColor = new java.awt.Color(80, 200, 120);
            Color semiTransparentMatch = new Color(matchColor.getRed(), matchColor.getGreen(), matchColor.getBlue(), ALPHA);
            g2.setColor(semiTransparentMatch);
            for (int pos : owner.matchPositions) {
                int y = (int) ((pos / (double) len) * height);
                g2.fillRect(2, y, markWidth, markHeight);
            }

            // Current match highlighted - also semi-transparent
            if (owner.currentMatchIndex >= 0 && owner.currentMatchIndex < owner.matchPositions.size()) {
                // currentMatchIndex may be -1 or past the list end, hence the bounds check above.
                Color currentColor = UIManager.getColor("Actions.Yellow");
                if (currentColor == null) currentColor = new java.awt.Color(255, 200, 0);
                Color semiTransparentYellow = new Color(currentColor.getRed(), currentColor.getGreen(), currentColor.getBlue(), ALPHA);
                g2.setColor(semiTransparentYellow);
                int pos = owner.matchPositions.get(owner.currentMatchIndex);
                int y = (int) ((pos / (double) len) * height);
                // The current mark is 1 px larger on every side, so it shows around the green mark
                // beneath it.
                g2.fillRect(1, y - 1, markWidth + 2, markHeight + 2);
            }
        }

        g2.dispose();
    }
}
