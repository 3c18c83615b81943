/*
 * Makes two pair groups fail to load their pair lists (one group twice) in a single event-dispatch
 * task, and expects one connection-error dialog naming both servers. After that dialog is
 * disposed, PairGroup.servers must empty. The two system properties point both groups at a t.txt
 * that the test never writes in the temporary directory, and the finally block clears them again.
 */
package org.ng.exocharts.desktop.cache2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.ng.exocharts.desktop.docking.MainFrames.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.binance_inverse_coinm.BinanceInverseUSDPairGroup;
import org.ng.exocharts.desktop.connectors.okx.OkxPairGroup;

class PairGroupTest {

    @Test
    @Timeout(value = 30, unit = TimeUnit.SECONDS)
    void pairListsThatFailTogetherShowOneConnectionErrorDialog(@TempDir Path dir) throws Exception {
        // Both pair-list properties name the same unwritten file, so both groups fail in the same
        // way.
        System.setProperty("exo.binance_inverse_coinm.pairs", dir.resolve("t.txt").toString());
        System.setProperty("exo.okx.pairs", dir.resolve("t.txt").toString());
        try {
            // the second try and the other server fail before the first failure's dialog is up
            SwingUtilities.invokeAndWait(() -> {
                // The two Binance-USD calls and the Okx call run in one event-dispatch task, so
                // all three failures happen before any dialog can be shown.
                for (int i = 0; i < 2; i++) new BinanceInverseUSDPairGroup().groupPairs(null, new AtomicBoolean(), null, Exchange.binance_inverse_coinm);
                new OkxPairGroup().groupPairs(null, new AtomicBoolean(), null, Exchange.okx);
            });
            waitFor(() -> !errorDialogs().isEmpty());
            // a dialog queued behind the first one shows by now
            SwingUtilities.invokeAndWait(() -> { });
            List<Dialog> shown = errorDialogs();
            assertEquals(1, shown.size());
            String text = texts(((JDialog) shown.get(0)).getContentPane());
            // The single dialog must name both servers ("Binance-USD IP" and "Okx IP"), so the
            // failures were merged rather than one dropped.
            assertTrue(text.contains("Binance-USD IP") && text.contains("Okx IP"), text);
            SwingUtilities.invokeAndWait(shown.get(0)::dispose);
            // Closing the dialog is expected to empty the servers set.
            waitFor(PairGroup.servers::isEmpty);
        } finally {
            System.clearProperty("exo.binance_inverse_coinm.pairs");
            System.clearProperty("exo.okx.pairs");
        }
    }

    /** The texts of the component's labels, each followed by a line break. */
    private static String texts(Component c) {
        if (c instanceof JLabel l) return l.getText() + "\n";
        // Walks the container tree depth first and joins the label texts in component order.
        // Anything that is neither a label nor a container adds nothing.
        return c instanceof Container k ? Arrays.stream(k.getComponents()).map(PairGroupTest::texts).reduce("", String::concat) : "";
    }

    /**
     * Only showing dialogs with the connection-error title count, so dialogs left hidden or
     * disposed are ignored.
     */
    private static List<Dialog> errorDialogs() {
        return Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog d && d.isShowing()
                && "ChartDesk Connection Error".equals(d.getTitle())).map(w -> (Dialog) w).toList();
    }
}
