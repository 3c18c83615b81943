package org.ng.exocharts.desktop.facade;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.formdev.flatlaf.FlatDarkLaf;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.ng.exocharts.desktop.app.AuthController;
import org.ng.exocharts.desktop.app.BootController;
import org.ng.exocharts.desktop.app.BootStage;
import org.ng.exocharts.desktop.docking.ChartResource;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.stubs.AuthServerStandIn;

class ShutdownTest {

    @TempDir
    Path home;

    /**
     * Closing the main window after the boot (the login form and a hidden log console are left
     * from it) ends the JVM through its shutdown hook, not through the halt; it runs in a JVM of
     * its own.
     */
    @Test
    void closingTheMainFrameRunsTheShutdownStepsAndTheJvmEnds() throws Exception {
        // Same java binary and class path as the test; user.home is pointed at the temporary
        // folder so the log lands there, and the database is an in-memory H2 one.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.net=ALL-UNNAMED", "-Duser.home=" + home, "-Dexo.db.url=jdbc:h2:mem:shutdown", "-cp", System.getProperty("java.class.path"),
                ClosingFrame.class.getName()).inheritIO().start();
        // waitFor returns false if the child is still running after 60 s.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the JVM did not end after the close");
        String log = Files.readString(home.resolve("ChartDesk").resolve("crashguard.log"));
        for (String step : new String[] {"SHUTDOWN SYSTEM ARMED", "Reason: WINDOW_CLOSE", "NettyService stopped",
                "SleepDetector stopped", "Database stopped", "SHUTDOWN COMPLETE", "SHUTDOWN: JVM stopping."})
            assertTrue(log.contains(step), step + " missing in:\n" + log);
        // Exit must come from the shutdown hook; any HALT line fails the test.
        assertFalse(log.contains("HALT"), log);
    }

    /**
     * Entry point of the child JVM; the body of main runs only there.
     */
    public static class ClosingFrame {
        public static void main(String[] args) throws Exception {
            System.setProperty(AuthController.AUTH_URL_PROPERTY, AuthServerStandIn.start());
            AtomicReference<BootController> boot = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                FlatDarkLaf.setup();
                boot.set(new BootController());
                boot.get().start();
            });
            // The sign-in stand-in refuses: the boot goes on as a successful login would.
            while (boot.get().getStage() != BootStage.LOGIN_REQUIRED) Thread.sleep(50);
            AuthServerStandIn.stop();
            boot.get().finishBoot();
            while (Startup.mainFrameRef.get() == null || !Startup.mainFrameRef.get().isShowing()) Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                // The console is opened and then hidden, so a hidden window still exists when the
                // frame closes.
                LogConsoleWindow.showWindow();
                for (Window window : Window.getWindows())
                    if (window instanceof LogConsoleWindow console) console.setVisible(false);
                ChartResource frame = Startup.mainFrameRef.get();
                // Sends the same WINDOW_CLOSING event a click on the close button would; main then
                // returns, and the exit is left to the close handling.
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            });
        }
    }
}
