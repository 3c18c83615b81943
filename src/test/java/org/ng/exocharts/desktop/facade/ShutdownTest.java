package org.ng.exocharts.desktop.facade;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.ng.exocharts.desktop.docking.ChartResource;

class ShutdownTest {

    @TempDir
    Path home;

    /**
     * Closing the main frame runs the close path, which ends the JVM (or halts it), so it runs in
     * a JVM of its own.
     */
    @Test
    void closingTheMainFrameRunsTheShutdownSteps() throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-Dexo.db.url=jdbc:h2:mem:shutdown", "-cp", System.getProperty("java.class.path"),
                ClosingFrame.class.getName()).inheritIO().start();
        assertTrue(process.waitFor(30, TimeUnit.SECONDS), "the JVM did not end after the close");
        String log = Files.readString(home.resolve("ChartDesk").resolve("crashguard.log"));
        for (String step : new String[] {"SHUTDOWN SYSTEM ARMED", "Reason: WINDOW_CLOSE", "NettyService stopped",
                "SleepDetector stopped", "Database stopped", "SHUTDOWN COMPLETE"})
            assertTrue(log.contains(step), step + " missing in:\n" + log);
    }

    public static class ClosingFrame {
        public static void main(String[] args) throws Exception {
            Shutdown.init();
            SwingUtilities.invokeAndWait(() -> {
                ChartResource frame = new ChartResource();
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setVisible(true);
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            });
        }
    }
}
