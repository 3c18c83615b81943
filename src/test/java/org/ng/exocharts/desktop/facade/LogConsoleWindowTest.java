package org.ng.exocharts.desktop.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LogConsoleWindowTest {

    @Test
    void searchFindsTheLoggedLinesAndErrorsAreMarked() throws Exception {
        LogConsoleWindow[] window = new LogConsoleWindow[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new LogConsoleWindow());
        LogGobbler.info("Net", "connected to the feed");
        LogGobbler.error("Net", "feed dropped");
        LogGobbler.info("Net", "Feed back");
        String[] text = {""};
        for (int i = 0; i < 50 && !text[0].contains("Feed back"); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> text[0] = window[0].logTextArea.getText());
        }
        SwingUtilities.invokeAndWait(() -> {
            LogConsoleWindow w = window[0];
            assertEquals(1, w.errorLinePositions.size());
            w.searchField.setText("feed");
            // case-insensitive, in log order, the first one selected
            assertEquals(3, w.matchPositions.size());
            assertEquals(0, w.currentMatchIndex);
            assertEquals("feed", w.logTextArea.getSelectedText());
            w.navigateToPreviousMatch();
            assertEquals(2, w.currentMatchIndex);
            assertEquals("Feed", w.logTextArea.getSelectedText());
            w.searchField.setText("nowhere");
            assertTrue(w.matchPositions.isEmpty());
            w.dispose();
        });
    }
}
