package org.ng.exocharts.desktop.app;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.ng.exocharts.desktop.facade.LogGobbler;

/**
 * The application's logger and its run-time settings, all static. Callers know several of them
 * under more than one name; every extra name is a one-line alias of the member it repeats.
 */
public final class AppLogger2 {

    /**
     * The application's Log4j 2 logger (levels in src/main/resources/log4j2.xml); its lines go to
     * LogGobbler (below).
     */
    public static final Logger logger = LogManager.getLogger();
    public static final Logger log = logger;
    public static final Logger LOG = logger;
    public static final Logger LOGGER = logger;
    public static final Logger AppLogger2 = logger;

    // The program's lines go to LogGobbler, which hands them to the log console (or prints them
    // while no console listens); an error stays an error, every other level is INFO there.
    static {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        AbstractAppender gobbler = new AbstractAppender("LogGobbler", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                String tag = event.getLoggerName().substring(event.getLoggerName().lastIndexOf('.') + 1);
                String message = event.getMessage().getFormattedMessage();
                if (!event.getLevel().isMoreSpecificThan(Level.ERROR)) LogGobbler.info(tag, message);
                else if (event.getThrown() == null) LogGobbler.error(tag, message);
                else LogGobbler.error(tag, message, event.getThrown());
            }
        };
        gobbler.start();
        context.getConfiguration().getRootLogger().addAppender(gobbler, null, null);
        context.updateLoggers();
    }

    /**
     * Caught errors are logged only while this is set.
     */
    public static final boolean loggingEnabled = true;
    public static final boolean enabled = loggingEnabled;
    public static final boolean outputErrorsEnabled = loggingEnabled;

    /**
     * Debug switch, off unless the JVM starts with -Dexo.debug=true. It turns on debug output,
     * the UI inspectors, exit-caller tracing and the localhost/chrome/wss addresses of the address
     * bar.
     */
    public static final boolean debug = Boolean.getBoolean("exo.debug");
    public static final boolean debugEnabled = debug;
    public static final boolean debugFlag = debug;
    public static final boolean debugMode = debug;
    public static final boolean debugRelay = debug;
    public static final boolean exitTraceEnabled = debug;

    /**
     * Development mode, off unless the JVM starts with -Dexo.dev=true: pages come from the local
     * dev server and the source tree, and the dev console menu item shows.
     */
    public static final boolean devMode = Boolean.getBoolean("exo.dev");

    /**
     * Prints every HTTP request with its status and duration; off unless -Dexo.verbose=true.
     */
    public static final boolean verbose = Boolean.getBoolean("exo.verbose");

    /**
     * Panels, labels and tool bars drawn non-opaque, so the themed background behind them shows.
     */
    public static final boolean transparent = true;
    public static final boolean transparentLabels = transparent;
    public static final boolean transparentPanels = transparent;
    public static final boolean transparentBackground = transparent;
    public static final boolean transparencySupported = transparent;
    public static final boolean LOG_1 = transparent;

    /**
     * Tool bars placed in tab corners are non-opaque and cannot be floated.
     */
    public static final boolean compactToolBars = true;

    /**
     * The data folder in the user's home: templates, screenshots and the chart cache live under it.
     */
    public static final String baseFolder = System.getProperty("user.home") + File.separator + "ChartDesk";
    public static final String baseDir = baseFolder;
    public static final String dataDir = baseFolder;
    public static final String appDir = baseFolder;
    public static final String installationDirectory = baseFolder;

    /**
     * Version sent with the locally served pages, which keeps a new version from using cached ones.
     */
    public static final String version = "1.0.0";

    /**
     * The status bar label that shows the version; the version check clears it after its notice.
     */
    public static final AtomicReference<JLabel> versionLabel = new AtomicReference<>();

    /**
     * Runs background work such as REST snapshots, one virtual thread a task.
     */
    public static final ExecutorService executor = Executors.newVirtualThreadPerTaskExecutor();
    public static final ExecutorService EXECUTOR = executor;

    /**
     * Set while the connectors are suspended; schedulers skip their cycles and no new subscription
     * is queued.
     */
    public static final AtomicBoolean suspended = new AtomicBoolean();

    /**
     * Set once the application has started to shut down.
     */
    public static final AtomicBoolean SHUTTING_DOWN = new AtomicBoolean();

    /**
     * Tick power overrides from the server, keyed "exchange,pair" in lower case; filled at boot.
     */
    public static final Map<String, Integer> tickPowOverrides = new ConcurrentHashMap<>();

    /**
     * The flags this JVM was started with.
     */
    public static String[] getFlags() {
        return ManagementFactory.getRuntimeMXBean().getInputArguments().toArray(new String[0]);
    }
}
