/*
 * Shows one Swing window that collects every line LogGobbler reports, appends it to a read-only
 * text area, and records the text offsets of error lines and of the current search's matches. The
 * search field reruns the search on each edit. Arrow and Enter keys step through the matches
 * cyclically, and MatchHeatmapPanel paints all recorded offsets as marks scaled to the strip's
 * height; a click on the strip jumps to the nearest match. The small listener classes each hold
 * the window and call back into its package-private methods and fields. Window and tab events
 * start the System Info panel's updates only while tab 1 is showing, and closing the window saves
 * its bounds.
 */
package org.ng.exocharts.desktop.facade;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.DockLayout;

/**
 * The log console: the lines LogGobbler logs, with a search field whose matches (and the error
 * lines) show on a heat map beside the log, and a System Info tab (index 1). One window at a
 * time; show() opens it or brings it to the front.
 */
public class LogConsoleWindow extends JFrame {

    /**
     * Shared by the log-folder label and the heat map strip.
     */
    static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    /**
     * Created lazily by showWindow on the event dispatch thread and never reset, because closing
     * only hides the window (HIDE_ON_CLOSE), so later calls reuse it.
     */
    private static LogConsoleWindow instance;

    final JTabbedPane tabbedPane = new JTabbedPane();
    final SystemInfoPanel systemInfoPanel = new SystemInfoPanel();
    final JLabel titleLabel = new JLabel("Log Console");
    final JTextArea logTextArea = new JTextArea();
    final JTextField searchField = new JTextField();
    final MatchHeatmapPanel heatmapPanel = new MatchHeatmapPanel(this);
    private final JLabel statusLabel = new JLabel();
    private final JLabel positionLabel = new JLabel();

    /**
     * Offsets in the log text of the current search's matches and of the lines logged as errors.
     */
    final List<Integer> matchPositions = new ArrayList<>();
    /**
     * Document offset where each line containing " ERROR: " starts. It only grows, and a new
     * search does not clear it.
     */
    final List<Integer> errorLinePositions = new ArrayList<>();
    /**
     * Text of the last performSearch. Empty means no search is active, and append, updateStatusBar
     * and the text-area keys all test for that.
     */
    String currentSearchText = "";
    /**
     * Index into matchPositions of the selected match, or -1 when nothing is selected.
     */
    int currentMatchIndex = -1;

    /**
     * Stores the window bounds under "x", "y", "w" and "h" in this package's user node.
     */
    private final Preferences prefs = Preferences.userNodeForPackage(LogConsoleWindow.class);

    /**
     * Can be called from any thread, since all the work is queued to the event dispatch thread;
     * the first call builds the window, and every call shows it and raises it.
     */
    public static void showWindow() {
        SwingUtilities.invokeLater(() -> {
            if (instance == null)
                instance = new LogConsoleWindow();
            instance.setVisible(true);
            instance.toFront();
        });
    }

    LogConsoleWindow() {
        super("Log Console");
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // Saved bounds, or 100, 100, 900 by 600 on a first run.
        setBounds(prefs.getInt("x", 100), prefs.getInt("y", 100), prefs.getInt("w", 900), prefs.getInt("h", 600));

        logTextArea.setEditable(false);
        logTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        logTextArea.addCaretListener(new CaretPositionListener(this));
        logTextArea.addKeyListener(new LogAreaKeyListener(this));
        searchField.putClientProperty("JTextField.placeholderText", "Search");
        searchField.getDocument().addDocumentListener(new SearchFieldDocumentListener(this));
        searchField.addKeyListener(new SearchFieldKeyListener(this));

        JPanel logPanel = new JPanel(new BorderLayout());
        logPanel.add(searchField, BorderLayout.NORTH);
        logPanel.add(new JScrollPane(logTextArea), BorderLayout.CENTER);
        logPanel.add(heatmapPanel, BorderLayout.EAST);
        tabbedPane.addTab("Log", logPanel);
        tabbedPane.addTab("System Info", systemInfoPanel);
        tabbedPane.addChangeListener(new TabChangeListener(this));

        JLabel fileLabel = new JLabel(AppLogger2.baseFolder);
        fileLabel.setCursor(HAND_CURSOR);
        fileLabel.setToolTipText("Open the log folder");
        fileLabel.addMouseListener(new LogFolderLinkListener(this));
        JPanel statusBar = new JPanel(new MigLayout("insets 2 6 2 6", "[][grow][][]"));
        statusBar.add(titleLabel);
        statusBar.add(fileLabel);
        statusBar.add(statusLabel);
        statusBar.add(positionLabel);

        JPanel root = new JPanel(new MigLayout("fill, insets 0, gap 0"));
        root.add(tabbedPane, DockLayout.dockCenter);
        root.add(statusBar, DockLayout.dockSouth);
        setContentPane(root);
        addWindowListener(new ConsoleWindowListener(this));

        // The line is handed to invokeLater, so append always runs on the event dispatch thread,
        // whatever thread delivers it.
        LogGobbler.addLogListener(line -> SwingUtilities.invokeLater(() -> append(line)));
        updateStatusBar();
    }

    /**
     * Appends one logged line; a line at ERROR level is marked on the heat map, and an active
     * search takes in the new line.
     */
    void append(String line) {
        // The document length before appending is the new line's start, and every offset found in
        // the line is shifted by it; with 120 chars already logged, an error line is recorded at
        // 120.
        int start = logTextArea.getDocument().getLength();
        logTextArea.append(line + "\n");
        if (line.contains(" ERROR: "))
            errorLinePositions.add(start);
        if (!currentSearchText.isEmpty()) {
            String text = line.toLowerCase();
            String search = currentSearchText.toLowerCase();
            // Each scan resumes after the end of the previous match, so matches never overlap:
            // "aa" in "aaaa" yields offsets 0 and 2 only.
            for (int i = text.indexOf(search); i >= 0; i = text.indexOf(search, i + search.length()))
                matchPositions.add(start + i);
            // The first match is selected only when nothing was selected yet, so new lines never
            // move an existing selection.
            if (currentMatchIndex < 0 && !matchPositions.isEmpty()) {
                currentMatchIndex = 0;
                scrollToPosition(matchPositions.get(0));
            }
        }
        heatmapPanel.repaint();
        updateStatusBar();
    }

    void saveWindowBounds() {
        Rectangle b = getBounds();
        prefs.putInt("x", b.x);
        prefs.putInt("y", b.y);
        prefs.putInt("w", b.width);
        prefs.putInt("h", b.height);
    }

    void updateStatusBar() {
        // With 3 matches and index 1 this reads "2 of 3   " before the line count; with no active
        // search, only the line count shows.
        String matches = currentSearchText.isEmpty() ? ""
                : (matchPositions.isEmpty() ? "No matches" : (currentMatchIndex + 1) + " of " + matchPositions.size()) + "   ";
        statusLabel.setText(matches + logTextArea.getLineCount() + " lines");
    }

    /**
     * Opens the folder of the program's log files in the system's file manager; where the desktop
     * can't open it, the failure is logged.
     */
    void openFileLocation() {
        try {
            // Desktop.getDesktop throws where the platform has no desktop support, and open throws
            // on an I/O failure; both land in the catch below.
            Desktop.getDesktop().open(new File(AppLogger2.baseFolder));
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    /**
     * Finds every case-insensitive match of the search text and selects the first one.
     */
    void performSearch() {
        // Rebuilds the match list from the whole text each time, so results from earlier searches
        // never linger.
        currentSearchText = searchField.getText();
        matchPositions.clear();
        currentMatchIndex = -1;
        if (!currentSearchText.isEmpty()) {
            // Both sides are lowercased, which makes the match case-insensitive, and offsets are
            // taken in the lowercased copy.
            String text = logTextArea.getText().toLowerCase();
            String search = currentSearchText.toLowerCase();
            for (int i = text.indexOf(search); i >= 0; i = text.indexOf(search, i + search.length()))
                matchPositions.add(i);
            if (!matchPositions.isEmpty()) {
                currentMatchIndex = 0;
                scrollToPosition(matchPositions.get(0));
            }
        }
        heatmapPanel.repaint();
        updateStatusBar();
    }

    void navigateToNextMatch() {
        // Without matches the keys do nothing and the selection stays as it is.
        if (matchPositions.isEmpty()) return;
        // Wraps around: with 3 matches, index 2 goes to 0.
        currentMatchIndex = (currentMatchIndex + 1) % matchPositions.size();
        scrollToPosition(matchPositions.get(currentMatchIndex));
    }

    void navigateToPreviousMatch() {
        if (matchPositions.isEmpty()) return;
        // Adding the size before the modulo keeps the result non-negative: with 3 matches, index 0
        // goes to 2.
        currentMatchIndex = (currentMatchIndex - 1 + matchPositions.size()) % matchPositions.size();
        scrollToPosition(matchPositions.get(currentMatchIndex));
    }

    /**
     * Selects the match at the offset (or puts the caret there) and scrolls it into view.
     */
    void scrollToPosition(int position) {
        // The selection spans the search text, clamped to the document end: position 50 with
        // search "err" selects 50 to 53.
        int end = Math.min(position + currentSearchText.length(), logTextArea.getDocument().getLength());
        logTextArea.select(position, end);
        try {
            // No view before the window has been laid out
            var view = logTextArea.modelToView2D(position);
            // modelToView2D returns null until the text area has been laid out, and then no
            // scrolling is attempted.
            if (view != null) logTextArea.scrollRectToVisible(view.getBounds());
        } catch (BadLocationException e) {
            // A bad offset is only logged; the heat map and status bar are still refreshed below.
            AppLogger2.logger.error(e);
        }
        heatmapPanel.repaint();
        updateStatusBar();
    }

    void updateCursorPosition() {
        try {
            int caret = logTextArea.getCaretPosition();
            int line = logTextArea.getLineOfOffset(caret);
            // Line and column are shown 1-based: caret 25 on the third line, which starts at 20,
            // reads "Ln 3, Col 6".
            positionLabel.setText("Ln " + (line + 1) + ", Col " + (caret - logTextArea.getLineStartOffset(line) + 1));
        } catch (BadLocationException e) {
            // An offset the text area rejects clears the label instead of leaving a stale
            // position.
            positionLabel.setText("");
        }
    }

    /**
     * Ties the System Info panel's updates to the window: they stop when it closes and start on
     * open or activation only while tab 1 is selected.
     */
    static class ConsoleWindowListener extends WindowAdapter {

                final LogConsoleWindow owner;

                ConsoleWindowListener(final LogConsoleWindow owner) {
                    super();
                    this.owner = Objects.requireNonNull(owner);
                }

                @Override public void windowClosing(WindowEvent e) {


                    // windowClosing comes from the close button before the window is hidden, so
                    // the bounds saved here are the ones it had on screen.
                    owner.saveWindowBounds();
                    if (owner.systemInfoPanel != null) {
                        owner.systemInfoPanel.stopUpdates();
                    }
                }

                @Override public void windowOpened(WindowEvent e) {


                    // Tab index 1 is the System Info tab added in the constructor.
                    if (owner.tabbedPane != null && owner.tabbedPane.getSelectedIndex() == 1 && owner.systemInfoPanel != null) {
                        owner.systemInfoPanel.startUpdates();
                    }
                }

                @Override public void windowActivated(WindowEvent e) {


                    // Refreshes the line and match counts each time the window regains focus.
                    owner.updateStatusBar();
                    if (owner.tabbedPane != null && owner.tabbedPane.getSelectedIndex() == 1 && owner.systemInfoPanel != null) {
                        owner.systemInfoPanel.startUpdates();
                    }
                }

                @Override public void windowDeactivated(WindowEvent e) { }
            }

    /**
     * Keeps the System Info panel updating only while its tab is selected, and retitles the status
     * bar to match the tab.
     */
    static class TabChangeListener implements ChangeListener {

                final LogConsoleWindow owner;

                TabChangeListener(final LogConsoleWindow owner) {
                    this.owner = Objects.requireNonNull(owner);
                }

                @Override public void stateChanged(ChangeEvent e) {


                    // Any tab other than 1 stops the updates.
                    if (owner.tabbedPane.getSelectedIndex() == 1) {
                        // System Info tab
                        owner.systemInfoPanel.startUpdates();
                        owner.titleLabel.setText("System Info");
                    } else {
                        owner.systemInfoPanel.stopUpdates();
                        owner.titleLabel.setText("Log Console");
                    }
                }
            }

    /**
     * Makes the folder path in the status bar act as a link to the log folder.
     */
    static class LogFolderLinkListener extends MouseAdapter {

            final LogConsoleWindow owner;

            LogFolderLinkListener(final LogConsoleWindow owner) {
                super();
                this.owner = Objects.requireNonNull(owner);
            }

                @Override public void mouseClicked(MouseEvent e) {


                    owner.openFileLocation();
                }

                @Override public void mouseEntered(MouseEvent e) {
                }

                @Override public void mouseExited(MouseEvent e) {
                }
            }

    /**
     * Each insert, removal or attribute change in the search field reruns the full search, so the
     * match list always follows the field's current text.
     */
    static class SearchFieldDocumentListener implements DocumentListener {

        final LogConsoleWindow owner;

        SearchFieldDocumentListener(final LogConsoleWindow owner) {
            this.owner = Objects.requireNonNull(owner);
        }

        @Override public void insertUpdate(DocumentEvent e) {
            owner.performSearch();
        }

        @Override public void removeUpdate(DocumentEvent e) {
            owner.performSearch();
        }

        @Override public void changedUpdate(DocumentEvent e) {
            owner.performSearch();
        }
    }

    /**
     * In the search field, Up selects the previous match, and Down or Enter the next one.
     */
    static class SearchFieldKeyListener extends KeyAdapter {

                final LogConsoleWindow owner;

                SearchFieldKeyListener(final LogConsoleWindow owner) {
                    super();
                    this.owner = Objects.requireNonNull(owner);
                }

                @Override public void keyPressed(KeyEvent e) {


                    if (e.getKeyCode() == KeyEvent.VK_UP) {
                        owner.navigateToPreviousMatch();
                        // Consumed so the field itself doesn't also act on the key.
                        e.consume();
                    } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        owner.navigateToNextMatch();
                        e.consume();
                    } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        owner.navigateToNextMatch();
                        e.consume();
                    }
                }
            }

    static class CaretPositionListener implements CaretListener {

                final LogConsoleWindow owner;

                CaretPositionListener(final LogConsoleWindow owner) {
                    this.owner = Objects.requireNonNull(owner);
                }

                @Override public void caretUpdate(CaretEvent e) {


                    owner.updateCursorPosition();
                }
            }

    /**
     * In the log area, the arrows step through matches only while a search is active; otherwise,
     * or with Ctrl or Meta held, they move the caret as usual.
     */
    static class LogAreaKeyListener extends KeyAdapter {

            final LogConsoleWindow owner;

            LogAreaKeyListener(final LogConsoleWindow owner) {
                super();
                this.owner = Objects.requireNonNull(owner);
            }

                @Override public void keyPressed(KeyEvent e) {


                    // Up/Down without Ctrl or Meta move between matches
                    if (!owner.currentSearchText.isEmpty()) {
                        if (e.getKeyCode() == KeyEvent.VK_UP && !e.isControlDown() && !e.isMetaDown()) {
                            owner.navigateToPreviousMatch();
                            e.consume();
                        } else if (e.getKeyCode() == KeyEvent.VK_DOWN && !e.isControlDown() && !e.isMetaDown()) {
                            owner.navigateToNextMatch();
                            e.consume();
                        }
                    }

                }
            }

    /**
     * Minimap-style heatmap panel showing error lines and search match positions
     * as semi-transparent marks. Clicking jumps to the nearest match.
     */
    static class MatchHeatmapPanel extends JPanel {
        /**
         * Width of the strip in pixels; each mark is inset 2 pixels from each side, leaving it 8
         * pixels wide.
         */
        private static final int PANEL_WIDTH = 12;

        final LogConsoleWindow owner;

        /**
         * A zero preferred height lets BorderLayout's EAST slot stretch the strip to the log's
         * full height.
         */
        public MatchHeatmapPanel(final LogConsoleWindow owner) {
            super();
            this.owner = Objects.requireNonNull(owner);
            setPreferredSize(new Dimension(PANEL_WIDTH, 0));
            setOpaque(true);

            addMouseListener(new HeatmapClickListener(this));
            setCursor(LogConsoleWindow.HAND_CURSOR);
            setToolTipText("Click to jump to match location");
        }

        /**
         * Maps the click linearly onto the text and selects the match closest to that offset. For
         * height 400, 10000 chars and y 100, the target is 2500; of matches at 2000 and 2600, 2600
         * wins. Ties keep the earlier match, and error lines are never targets.
         */
        final void jumpToPositionFromHeatmap(int y) {
            if (owner.matchPositions.isEmpty()) return;
            int height = getHeight();
            if (height <= 0) return;

            // Uses the same text length as paintComponent, so a click lands where the mark was
            // drawn.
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
                // The index is set before scrolling so the status bar and the yellow mark follow
                // the new selection.
                owner.currentMatchIndex = nearestIdx;
                owner.scrollToPosition(nearestPos);
                repaint();
            }
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // An empty log draws nothing and also avoids dividing by zero below.
            int len = owner.logTextArea.getText().length();
            if (len <= 0) return;

            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            int height = getHeight();
            int markWidth = PANEL_WIDTH - 4;
            // Marks grow with the strip but are never under 2 pixels high: a 600-pixel strip gives
            // 3.
            int markHeight = Math.max(2, height / 200); // Small marks

            // Alpha value for the semi-transparent marks
            final int ALPHA = 114;

            // Draw error line positions (red) - with transparency
            if (!owner.errorLinePositions.isEmpty()) {
                // The look-and-feel's colour is used when it defines one, and the fixed RGB is the
                // fallback.
                Color errorColor = UIManager.getColor("Actions.Red");
                if (errorColor == null) errorColor = new java.awt.Color(255, 85, 85);
                // Keeps the theme colour's RGB with alpha 114 of 255, so overlapping marks show
                // through one another.
                Color semiTransparentError = new Color(errorColor.getRed(), errorColor.getGreen(), errorColor.getBlue(), ALPHA);
                g2.setColor(semiTransparentError);
                for (int pos : owner.errorLinePositions) {
                    // An offset maps to its share of the height: 5000 of 10000 chars on a
                    // 400-pixel strip gives y 200.
                    int y = (int) ((pos / (double) len) * height);
                    g2.fillRect(2, y, markWidth, markHeight);
                }
            }

            // Draw search match positions (green/yellow for current) - with transparency
            if (!owner.matchPositions.isEmpty() && !owner.currentSearchText.isEmpty()) {
                // Match marks are drawn after the error marks, so they sit on top where both fall
                // on the same line.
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
                    // Drawn last, and 1 pixel larger on every side, so the selected match stands
                    // out over the green marks.
                    Color currentColor = UIManager.getColor("Actions.Yellow");
                    if (currentColor == null) currentColor = new java.awt.Color(255, 200, 0);
                    Color semiTransparentYellow = new Color(currentColor.getRed(), currentColor.getGreen(), currentColor.getBlue(), ALPHA);
                    g2.setColor(semiTransparentYellow);
                    int pos = owner.matchPositions.get(owner.currentMatchIndex);
                    int y = (int) ((pos / (double) len) * height);
                    g2.fillRect(1, y - 1, markWidth + 2, markHeight + 2);
                }
            }

            // Disposes only the copy made by create, leaving the Graphics passed in unchanged for
            // Swing.
            g2.dispose();
        }

        /**
         * Passes each click's y coordinate, relative to the strip, to jumpToPositionFromHeatmap.
         */
        static class HeatmapClickListener extends MouseAdapter {

                final MatchHeatmapPanel panel;

                HeatmapClickListener(final MatchHeatmapPanel panel) {
                    super();
                    this.panel = Objects.requireNonNull(panel);
                }

                    @Override public void mouseClicked(MouseEvent e) {


                        panel.jumpToPositionFromHeatmap(e.getY());
                    }
                }
    }
}
