package org.ng.exocharts.desktop.utils.sleepdetector;

import org.ng.exocharts.desktop.utils.PowerMonitor;

/**
 * The system sleep detector, which is the wake-up monitor {@link PowerMonitor}.
 */
public final class SleepDetector {

    private SleepDetector() {}

    public static void stop() { PowerMonitor.stop(); }
}
