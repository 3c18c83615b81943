package org.ng.exocharts.desktop.facade;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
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

    static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    private static LogConsoleWindow instance;

    final JTabbedPane tabbedPane = new JTabbedPane();
    final SystemInfoPanel systemInfoPanel = new SystemInfoPanel();
    final JLabel titleLabel = new JLabel("Log Console");
    final JTextArea logTextArea = new JTextArea();
    final JTextField searchField = new JTextField();
    final LogConsoleWindow$MatchHeatmapPanel heatmapPanel = new LogConsoleWindow$MatchHeatmapPanel(this);
    private final JLabel statusLabel = new JLabel();
    private final JLabel positionLabel = new JLabel();

    /**
     * Offsets in the log text of the current search's matches and of the lines logged as errors.
     */
    final List<Integer> matchPositions = new ArrayList<>();
    final List<Integer> errorLinePositions = new ArrayList<>();
    String currentSearchText = "";
    int currentMatchIndex = -1;

    private final Preferences prefs = Preferences.userNodeForPackage(LogConsoleWindow.class);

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
        setBounds(prefs.getInt("x", 100), prefs.getInt("y", 100), prefs.getInt("w", 900), prefs.getInt("h", 600));

        logTextArea.setEditable(false);
        logTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        logTextArea.addCaretListener(new LogConsoleWindow$6(this));
        logTextArea.addKeyListener(new LogConsoleWindow$7(this));
        searchField.putClientProperty("JTextField.placeholderText", "Search");
        searchField.getDocument().addDocumentListener(new LogConsoleWindow$4(this));
        searchField.addKeyListener(new LogConsoleWindow$5(this));

        JPanel logPanel = new JPanel(new BorderLayout());
        logPanel.add(searchField, BorderLayout.NORTH);
        logPanel.add(new JScrollPane(logTextArea), BorderLayout.CENTER);
        logPanel.add(heatmapPanel, BorderLayout.EAST);
        tabbedPane.addTab("Log", logPanel);
        tabbedPane.addTab("System Info", systemInfoPanel);
        tabbedPane.addChangeListener(new LogConsoleWindow$2(this));

        JLabel fileLabel = new JLabel(AppLogger2.baseFolder);
        fileLabel.setCursor(HAND_CURSOR);
        fileLabel.setToolTipText("Open the log folder");
        fileLabel.addMouseListener(new LogConsoleWindow$3(this));
        JPanel statusBar = new JPanel(new MigLayout("insets 2 6 2 6", "[][grow][][]"));
        statusBar.add(titleLabel);
        statusBar.add(fileLabel);
        statusBar.add(statusLabel);
        statusBar.add(positionLabel);

        JPanel root = new JPanel(new MigLayout("fill, insets 0, gap 0"));
        root.add(tabbedPane, DockLayout.dockCenter);
        root.add(statusBar, DockLayout.dockSouth);
        setContentPane(root);
        addWindowListener(new LogConsoleWindow$1(this));

        LogGobbler.addLogListener(line -> SwingUtilities.invokeLater(() -> append(line)));
        updateStatusBar();
    }

    /**
     * Appends one logged line; a line at ERROR level is marked on the heat map, and an active
     * search takes in the new line.
     */
    void append(String line) {
        int start = logTextArea.getDocument().getLength();
        logTextArea.append(line + "\n");
        if (line.contains(" ERROR: "))
            errorLinePositions.add(start);
        if (!currentSearchText.isEmpty()) {
            String text = line.toLowerCase();
            String search = currentSearchText.toLowerCase();
            for (int i = text.indexOf(search); i >= 0; i = text.indexOf(search, i + search.length()))
                matchPositions.add(start + i);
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
            Desktop.getDesktop().open(new File(AppLogger2.baseFolder));
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    /**
     * Finds every case-insensitive match of the search text and selects the first one.
     */
    void performSearch() {
        currentSearchText = searchField.getText();
        matchPositions.clear();
        currentMatchIndex = -1;
        if (!currentSearchText.isEmpty()) {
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
        if (matchPositions.isEmpty()) return;
        currentMatchIndex = (currentMatchIndex + 1) % matchPositions.size();
        scrollToPosition(matchPositions.get(currentMatchIndex));
    }

    void navigateToPreviousMatch() {
        if (matchPositions.isEmpty()) return;
        currentMatchIndex = (currentMatchIndex - 1 + matchPositions.size()) % matchPositions.size();
        scrollToPosition(matchPositions.get(currentMatchIndex));
    }

    /**
     * Selects the match at the offset (or puts the caret there) and scrolls it into view.
     */
    void scrollToPosition(int position) {
        int end = Math.min(position + currentSearchText.length(), logTextArea.getDocument().getLength());
        logTextArea.select(position, end);
        try {
            // No view before the window has been laid out
            var view = logTextArea.modelToView2D(position);
            if (view != null) logTextArea.scrollRectToVisible(view.getBounds());
        } catch (BadLocationException e) {
            AppLogger2.logger.error(e);
        }
        heatmapPanel.repaint();
        updateStatusBar();
    }

    void updateCursorPosition() {
        try {
            int caret = logTextArea.getCaretPosition();
            int line = logTextArea.getLineOfOffset(caret);
            positionLabel.setText("Ln " + (line + 1) + ", Col " + (caret - logTextArea.getLineStartOffset(line) + 1));
        } catch (BadLocationException e) {
            positionLabel.setText("");
        }
    }
}
