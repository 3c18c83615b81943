package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.concurrent.atomic.AtomicBoolean;

import org.ng.exocharts.desktop.app.AppLogger2;

/** Operations on every Rithmic connection at once. */
public final class RithmicServices {
    private RithmicServices() {}

    /** True while an instrument download runs. */
    public static final AtomicBoolean RITHMIC_DOWNLOAD_IN_FLIGHT = new AtomicBoolean(false);

    /**
     * Downloads the instrument catalogue. This build speaks only to the history plant, which serves
     * no symbol search, so nothing is downloaded.
     */
    public static void downloadInstruments() {
        AppLogger2.LOG.warn("[Rithmic] instrument download needs the ticker plant, which this build does not connect to");
    }

    /** Closes the history plant and marks the session logged out. */
    public static void disconnectAll() {
        RithmicHistoryPlant.disconnect();
        RithmicStartup.RITHMIC_AUTH_STATUS.set(false);
    }
}
