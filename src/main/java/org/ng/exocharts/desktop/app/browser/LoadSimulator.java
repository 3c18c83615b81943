package org.ng.exocharts.desktop.app.browser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a load simulation on the browsers a BrowserLookup gives: one BrowserSlot, with its
 * BrowserWorker, per browser. Each worker sends messages on the four simulation channels at its
 * tier's rate, through the warm-up phase (whose counts are then cleared) and the live phase; a
 * report is printed every reportIntervalMs and a summary is written to outputDir at the end.
 */
final class LoadSimulator {

    /**
     * The channels, in the order of the config's primary to quaternary fractions.
     */
    static final String[] CHANNELS = {"loadsim-primary", "loadsim-secondary", "loadsim-tertiary", "loadsim-quaternary"};

    final LoadSimConfig config;
    final BrowserLookup browsers;
    /**
     * The config's seed when the run is deterministic, else one from the clock.
     */
    final long seed;

    LoadSimulator(LoadSimConfig config, BrowserLookup browsers) {
        this.config = config;
        this.browsers = browsers;
        this.seed = config.deterministic ? config.seed : System.nanoTime();
    }

    /**
     * Blocks until the live phase has ended.
     */
    void run() throws Exception {
        config.validate();
        System.out.println("[LoadSim] " + config);

        List<BrowserSlot> slots = new ArrayList<>();
        for (int i = 0; i < config.browserCount; i++) {
            slots.add(new BrowserSlot(this, i, config.classifyTier(i) + "-" + i, config.browserCount, browsers.getBrowser(i)));
        }

        AtomicInteger threadNumber = new AtomicInteger();
        ScheduledExecutorService producers = Executors.newScheduledThreadPool(config.producerPoolSize, r -> {
            Thread t = new Thread(r, "ExoLoadSim-producer-" + threadNumber.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        long liveNanos;
        try {
            for (BrowserSlot slot : slots) {
                slot.worker.open();
                producers.scheduleAtFixedRate(slot.worker::tick, 0, config.pollIntervalMs, TimeUnit.MILLISECONDS);
            }
            if (config.warmupEnabled) {
                runPhase("warmup", config.warmupSeconds, slots);
                for (BrowserSlot slot : slots) {
                    clearCounts(slot);
                }
            }
            long liveStart = System.nanoTime();
            runPhase("live", config.liveSeconds, slots);
            liveNanos = System.nanoTime() - liveStart;
        } finally {
            producers.shutdownNow();
            producers.awaitTermination(5, TimeUnit.SECONDS);
            for (BrowserSlot slot : slots) {
                slot.worker.close();
            }
        }
        writeSummary(slots, liveNanos);
    }

    private void runPhase(String phase, int seconds, List<BrowserSlot> slots) throws InterruptedException {
        long start = System.nanoTime();
        long end = start + TimeUnit.SECONDS.toNanos(seconds);
        long lastSent = 0;
        long lastReport = start;
        long remaining;
        while ((remaining = end - System.nanoTime()) > 0) {
            // Rounded up, so the last sleep reaches the end of the phase.
            Thread.sleep(Math.min(config.reportIntervalMs, (remaining + 999_999) / 1_000_000));
            long sent = 0, received = 0, dropped = 0, bytes = 0;
            for (BrowserSlot slot : slots) {
                sent += slot.sentMessages.get();
                received += slot.receivedMessages.get();
                dropped += slot.droppedMessages.get();
                bytes += slot.bytesSent.get();
            }
            long now = System.nanoTime();
            double interval = (now - lastReport) / 1e9;
            System.out.println(String.format(Locale.ROOT,
                    "[LoadSim] %s %5.1fs  sent=%d (%.0f msg/s)  received=%d  dropped=%d  %.2f MB sent",
                    phase, (now - start) / 1e9, sent, (sent - lastSent) / interval, received, dropped,
                    bytes / (1024.0 * 1024.0)));
            lastSent = sent;
            lastReport = now;
        }
    }

    private static void clearCounts(BrowserSlot slot) {
        slot.sentMessages.set(0);
        slot.receivedMessages.set(0);
        slot.droppedMessages.set(0);
        slot.timeoutCount.set(0);
        slot.bytesSent.set(0);
        slot.bytesReceived.set(0);
    }

    /**
     * One line per browser in outputDir/label-summary.csv, and the totals on the console.
     */
    private void writeSummary(List<BrowserSlot> slots, long liveNanos) throws IOException {
        double seconds = Math.max(liveNanos / 1e9, 1e-9);
        StringBuilder csv = new StringBuilder(
                "index,label,rate,sent,received,dropped,failed,bytesSent,bytesReceived,opens,closes,status\n");
        long sent = 0, received = 0, dropped = 0;
        for (BrowserSlot slot : slots) {
            csv.append(String.format(Locale.ROOT, "%d,%s,%d,%d,%d,%d,%d,%d,%d,%d,%d,%s%n",
                    slot.browserIndex, slot.browserLabel, config.computeRate(slot.browserIndex),
                    slot.sentMessages.get(), slot.receivedMessages.get(), slot.droppedMessages.get(),
                    slot.timeoutCount.get(), slot.bytesSent.get(), slot.bytesReceived.get(),
                    slot.openCount.get(), slot.closeCount.get(), slot.status));
            sent += slot.sentMessages.get();
            received += slot.receivedMessages.get();
            dropped += slot.droppedMessages.get();
        }
        Path dir = Paths.get(config.outputDir);
        Files.createDirectories(dir);
        Path file = dir.resolve(config.label + "-summary.csv");
        Files.writeString(file, csv);
        System.out.println(String.format(Locale.ROOT,
                "[LoadSim] done: %d browsers, %.1f s live, sent=%d (%.0f msg/s of %d aimed), received=%d, dropped=%d -> %s",
                slots.size(), seconds, sent, sent / seconds, config.aggregateRate(), received, dropped, file));
    }
}
