package org.ng.exocharts.desktop.app.log;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Logs to the application's logger, {@link AppLogger2#logger}.
 */
public final class AppLog {

    public static void error(Throwable e) {
        AppLogger2.logger.error(e);
    }
}
