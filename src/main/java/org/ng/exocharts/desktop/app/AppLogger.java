package org.ng.exocharts.desktop.app;

import org.apache.logging.log4j.Logger;

/**
 * More names of the application's logger; all are {@link AppLogger2#logger}.
 */
public final class AppLogger {

    public static final Logger logger = AppLogger2.logger;
    public static final Logger LOG = logger;
    public static final Logger LOGGER = logger;
    public static final Logger instance = logger;
}
