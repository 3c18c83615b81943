package org.ng.exocharts.desktop.cache2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.ng.exocharts.desktop.docking.MainFrames.waitFor;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.binance_inverse_coinm.BinanceInverseUSDPairGroup;

class PairGroupTest {

    @Test
    @Timeout(value = 30, unit = TimeUnit.SECONDS)
    void aPairListThatFailsShowsTheConnectionErrorDialogOnce(@TempDir Path dir) throws Exception {
        System.setProperty("exo.binance_inverse_coinm.pairs", dir.resolve("t.txt").toString());
        try {
            // the second try fails while the first failure's dialog is up
            for (int i = 0; i < 2; i++) new BinanceInverseUSDPairGroup().groupPairs(null, new AtomicBoolean(), null, Exchange.binance_inverse_coinm);
            // the event thread may still be busy with an earlier test's windows: the dialog shows after that
            SwingUtilities.invokeAndWait(() -> { });
            waitFor(() -> !errorDialogs().isEmpty());
            List<Dialog> shown = errorDialogs();
            assertEquals(1, shown.size());
            SwingUtilities.invokeAndWait(shown.get(0)::dispose);
            waitFor(PairGroup.servers::isEmpty);
        } finally {
            System.clearProperty("exo.binance_inverse_coinm.pairs");
        }
    }

    private static List<Dialog> errorDialogs() {
        return Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog d && d.isShowing()
                && "ChartDesk Connection Error".equals(d.getTitle())).map(w -> (Dialog) w).toList();
    }
}
