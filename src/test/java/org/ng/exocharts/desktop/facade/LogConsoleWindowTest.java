/*
 * Drives the log console window through real log calls: it waits until the logged lines appear,
 * then checks that the error line is marked and that typing in the search field finds matches
 * without regard to case. It also checks stepping backwards through the matches, and that a new
 * matching line keeps the current match selected. All reads and writes of the Swing components
 * happen on the event thread, through invokeAndWait.
 */
package org.ng.exocharts.desktop.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.app.AppLogger2;

class LogConsoleWindowTest {

    @Test
    void searchFindsTheLoggedLinesAndErrorsAreMarked() throws Exception {
        // One-element arrays let the lambdas run on the event thread hand values back to the test
        // thread.
        LogConsoleWindow[] window = new LogConsoleWindow[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new LogConsoleWindow());
        // The program's own log reaches the console; other threads of the shared test JVM may log too.
        AppLogger2.logger.info("connected to the qfeed");
        AppLogger2.logger.error("qfeed dropped");
        AppLogger2.logger.info("Qfeed back");
        String[] text = {""};
        // Polls for up to 5 s (50 × 100 ms), copying the text on the event thread, until the last
        // line has arrived.
        for (int i = 0; i < 50 && !text[0].contains("Qfeed back"); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> text[0] = window[0].logTextArea.getText());
        }
        SwingUtilities.invokeAndWait(() -> {
            LogConsoleWindow w = window[0];
            // Offset where the "qfeed dropped" line begins; if it is the first line, lastIndexOf
            // gives -1 and the offset becomes 0.
            int start = text[0].lastIndexOf('\n', text[0].indexOf("qfeed dropped")) + 1;
            String line = text[0].substring(start, text[0].indexOf('\n', start));
            assertTrue(line.endsWith(" ERROR: qfeed dropped"), line);
            // Error lines are recorded by the offset where they start, the same start worked out
            // above.
            assertTrue(w.errorLinePositions.contains(start));
            w.searchField.setText("qfeed");
            // case-insensitive, in log order, the first one selected
            assertEquals(3, w.matchPositions.size());
            assertEquals(0, w.currentMatchIndex);
            assertEquals("qfeed", w.logTextArea.getSelectedText());
            // Stepping back from match 0 wraps around to the last of the three, index 2.
            w.navigateToPreviousMatch();
            assertEquals(2, w.currentMatchIndex);
            assertEquals("Qfeed", w.logTextArea.getSelectedText());
        });
        // Fails if a new matching line jumps the selection back to the first match.
        AppLogger2.logger.info("qfeed steady");
        for (int i = 0; i < 50 && !text[0].contains("qfeed steady"); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> text[0] = window[0].logTextArea.getText());
        }
        SwingUtilities.invokeAndWait(() -> {
            LogConsoleWindow w = window[0];
            // The new line adds a fourth match, while the selection stays on the match at index 2.
            assertEquals(4, w.matchPositions.size());
            assertEquals(2, w.currentMatchIndex);
            assertEquals("Qfeed", w.logTextArea.getSelectedText());
            w.searchField.setText("nowhere");
            assertTrue(w.matchPositions.isEmpty());
            w.dispose();
        });
    }
}
