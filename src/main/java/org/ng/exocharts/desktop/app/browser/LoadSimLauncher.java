package org.ng.exocharts.desktop.app.browser;

import java.util.ArrayList;
import java.util.List;

import org.cef.browser.CefBrowserWr;

/**
 * Discovers open browsers via {@link CefBrowserWr#ALL_BROWSERS} and runs
 * a load simulation against them.
 *
 * For interactive testing, call {@link #launchWithLabel(String)} —
 * it discovers all open browsers automatically and runs the
 * simulation on a background thread.
 *
 * The simulation does NOT create new browsers — it uses whatever is
 * already open in the application.
 */
public final class LoadSimLauncher
{
    private LoadSimLauncher() {}

    /**
     * Discover all open browsers and run a simulation with the default
     * configuration under the given label.
     */
    public static void launchWithLabel(String label)
    {
        var cfg = LoadSimConfig.defaults();
        cfg.label = label;
        launchAsync(cfg);
    }

    /**
     * Launch the simulation asynchronously on a background thread.
     */
    public static void launchAsync(LoadSimConfig config)
    {
        var t = new Thread(() ->
        {
            try { runSimulation(config); }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }, "ExoLoadSim-launcher");
        // A non-daemon thread keeps the JVM alive until the simulation ends, even after the
        // caller's thread exits.
        t.setDaemon(false);
        t.start();
    }

    /**
     * Discover open browsers and run the load simulation.
     * Blocks until the simulation completes (or returns early when no browser is open).
     */
    public static void runSimulation(LoadSimConfig config) throws Exception
    {
        // ── 1. Discover open browsers ────────────────────────────────────
        final List<CefBrowserWr> browsers = findOpenBrowsers();
        if (browsers.isEmpty())
        {
            System.err.println("[LoadSim] No open browsers found in ALL_BROWSERS.");
            System.err.println("[LoadSim] Possible causes:");
            System.err.println("[LoadSim]   1. No chart tabs open. Open at least one and retry.");
            System.err.println("[LoadSim]   2. Tabs still loading. Wait for the HUD to appear, retry.");
            return;
        }

        printDiscovered(browsers);
        // Overwrites the configured count with the discovered one, so the tier check in validate()
        // is made against the real fleet.
        config.browserCount = browsers.size();

        // Reshape profile so hot+med+light = browserCount
        if (config.uniformDistribution) reshapeProfile(config);

        // ── 2. Run simulation ────────────────────────────────────────────
        final LoadSimulator controller = new LoadSimulator(config, new BrowserListProvider(browsers));
        controller.run();
    }

    private static List<CefBrowserWr> findOpenBrowsers()
    {
        List<CefBrowserWr> result = new ArrayList<>();
        for (final var entry : CefBrowserWr.ALL_BROWSERS)
        {
            // skip null entries
            if (entry == null) continue;
            if (!entry.isClosedOrClosing())
            {
                result.add(entry);
            }
        }
        return result;
    }

    private static void printDiscovered(final List<CefBrowserWr> list)
    {
        System.out.println(
            "[LoadSim] Discovered " + list.size() + " open browser(s):"
        );
        for (int i = 0; i < list.size(); i++)
        {
            final var b = list.get(i);
            final String id  = String.valueOf(b.getIdentifier());
            String url = "?";
            // If getURL fails, "?" is printed and the listing continues with the next browser.
            try { url = b.getURL(); } catch (Throwable ignored) {}
            System.out.println(String.format(
                "  [%d] id=%s url=%s",
                i, id, truncateUrl(url, 120)
            ));
        }
    }

    private static String truncateUrl(final String url, final int max)
    {
        if (url == null) return "null";
        if (url.length() <= max) return url;
        // Truncated output is max + 3 characters long.
        return url.substring(0, max) + "...";
    }

    /**
     * Reshape the heterogeneous profile so hot+medium+light = browserCount.
     * If only N browsers exist, distribute them roughly evenly or split.
     */
    private static void reshapeProfile(LoadSimConfig cfg)
    {
        // n is at least 1 here, because runSimulation returns early on an empty list.
        int n = cfg.browserCount;
        if (n == 1)
        {
            cfg.hotCount    = 1; cfg.mediumCount = 0; cfg.lightCount  = 0;
        }
        else if (n == 2)
        {
            cfg.hotCount    = 1; cfg.mediumCount = 1; cfg.lightCount  = 0;
        }
        else if (n <= 5)
        {
            cfg.hotCount    = 1;
            // For n = 3 this gives 1/1/1, for n = 4 it gives 1/1/2, and for n = 5 it gives 1/2/2.
            cfg.mediumCount = (n - 1) / 2;
            cfg.lightCount  = n - cfg.hotCount - cfg.mediumCount;
        }
        else
        {
            // For n = 30 this gives 3/10/17, which matches the defaults. For n = 6 it gives 1/2/3,
            // and for n = 10 it gives 1/3/6.
            cfg.hotCount    = Math.max(1, n / 10);
            cfg.mediumCount = Math.max(1, n / 3);
            cfg.lightCount  = n - cfg.hotCount - cfg.mediumCount;
            if (cfg.lightCount < 0) // safeguard
            {
                cfg.lightCount = 0;
                cfg.mediumCount = n - cfg.hotCount;
            }
        }
        System.out.println(
            "[LoadSim] Reshaped profile to " + n + " browsers: " +
            cfg.hotCount + "h/" + cfg.mediumCount + "m/" + cfg.lightCount + "l" +
            " (target ~" + cfg.aggregateRate() + " msg/s aggregate)"
        );
    }
}
