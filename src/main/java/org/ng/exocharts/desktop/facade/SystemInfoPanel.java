/*
 * Shows live machine and program figures (CPU, memory, Java heap, threads, disk, this program's
 * processes and open browser panels) as captioned rows in a scrollable grid. A Swing timer calls
 * refresh every two seconds; refresh builds a SystemSnapshot on a background thread and passes it
 * to show on the event thread, which formats the labels and sets the bars. The only state kept
 * between samples is the CPU-time baseline that turns cumulative process CPU time into a
 * percentage. Nothing updates until startUpdates is called, and stopUpdates halts the timer,
 * though a refresh already in flight still delivers its result.
 */
package org.ng.exocharts.desktop.facade;

import com.formdev.flatlaf.util.ColorFunctions;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.lang.management.BufferPoolMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

/**
 * The System Info tab of the log console: CPU, memory, threads, disk, this program's processes
 * and its open browsers, read every two seconds while updates run.
 */
public class SystemInfoPanel extends JPanel {

    /**
     * Field initialisers run in textual order, so this is set before the bar fields below, whose
     * constructors copy it as their fill colour.
     */
    final Color accentColor = Startup.accentColor;

    /**
     * A javax.swing.Timer fires on the event thread, so refresh starts there and hands the slow
     * sampling off to a background thread.
     */
    private final Timer timer = new Timer(2000, e -> refresh());
    /**
     * Two columns: a caption cell, then a growing value cell; "wrap 2" starts a new row after each
     * caption/value pair, and "split 2" puts a text label and its bar in the same value cell.
     */
    private final JPanel rows = new JPanel(new MigLayout("fillx, wrap 2, insets 10", "[][grow, fill]"));
    private final DynamicProgressBar cpuBar = new DynamicProgressBar(this);
    private final DynamicProgressBar memoryBar = new DynamicProgressBar(this);
    private final DynamicProgressBar heapBar = new DynamicProgressBar(this);
    private final DynamicProgressBar diskBar = new DynamicProgressBar(this);
    private final JLabel cpu = new WidthCappedLabel(this, "");
    private final JLabel memory = new WidthCappedLabel(this, "");
    private final JLabel heap = new WidthCappedLabel(this, "");
    private final JLabel threads = new WidthCappedLabel(this, "");
    private final JLabel disk = new WidthCappedLabel(this, "");
    private final JLabel processes = new WidthCappedLabel(this, "");
    private final JLabel browsers = new WidthCappedLabel(this, "");
    /**
     * CPU-time total and sample time from the previous snapshot, read and written only inside the
     * synchronized block in snapshot; zero until the first sample.
     */
    private long lastCpuNanos;
    private long lastSampleNanos;

    public SystemInfoPanel() {
        super(new MigLayout("fill, insets 0"));
        rows.add(new JLabel("CPU"));
        rows.add(cpu, "split 2");
        rows.add(cpuBar);
        rows.add(new JLabel("Memory"));
        rows.add(memory, "split 2");
        rows.add(memoryBar);
        rows.add(new JLabel("Java heap"));
        rows.add(heap, "split 2");
        rows.add(heapBar);
        rows.add(new JLabel("Threads"));
        rows.add(threads);
        rows.add(new JLabel("Disk"));
        rows.add(disk, "split 2");
        rows.add(diskBar);
        rows.add(new JLabel("Processes"));
        rows.add(processes);
        rows.add(new JLabel("Browsers"));
        rows.add(browsers);
        JScrollPane scroll = new JScrollPane(rows);
        scroll.setBorder(null);
        add(scroll, "grow");
    }

    public void startUpdates() {
        // A second call while running does nothing, so the immediate refresh and the timer start
        // happen only once per start.
        if (!timer.isRunning()) {
            refresh();
            timer.start();
        }
    }

    public void stopUpdates() {
        timer.stop();
    }

    private void refresh() {
        // Sampling runs on the common pool; show is posted with invokeLater because it touches
        // Swing components. A failure in either stage is logged and that tick simply shows nothing
        // new.
        CompletableFuture.supplyAsync(this::snapshot)
                .thenAccept(s -> SwingUtilities.invokeLater(() -> show(s)))
                .exceptionally(e -> { AppLogger2.logger.error(e); return null; });
    }

    /**
     * Runs off the event thread and builds a fresh snapshot each call. Its only shared state is
     * the CPU baseline, so calls that overlap when a slow sample outlasts the two-second period
     * stay consistent.
     */
    SystemSnapshot snapshot() {
        SystemSnapshot s = new SystemSnapshot();
        var os = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        s.cpuModel = os.getName() + " " + os.getArch();
        s.cpuLogicalCores = os.getAvailableProcessors();
        // Both core fields get the logical processor count; no separate physical count is read
        // here.
        s.cpuCores = s.cpuLogicalCores;
        // getCpuLoad returns a negative value when the load is unavailable, so the clamp shows 0%
        // instead.
        s.cpuUsage = Math.max(0, os.getCpuLoad() * 100);
        s.totalMemory = os.getTotalMemorySize();
        s.freeMemory = os.getFreeMemorySize();
        s.usedMemory = s.totalMemory - s.freeMemory;

        MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
        s.heapUsed = memoryBean.getHeapMemoryUsage().getUsed();
        s.heapCommitted = memoryBean.getHeapMemoryUsage().getCommitted();
        s.heapMax = memoryBean.getHeapMemoryUsage().getMax();
        s.nonHeapUsed = memoryBean.getNonHeapMemoryUsage().getUsed();
        // Only the pool named "direct" is counted; if none has that name, directBufferUsed stays
        // 0.
        for (BufferPoolMXBean pool : ManagementFactory.getPlatformMXBeans(BufferPoolMXBean.class))
            if ("direct".equals(pool.getName())) s.directBufferUsed = pool.getMemoryUsed();
        for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()) {
            // Each collector reports -1 when its count or time is undefined, so the clamp keeps
            // such collectors from lowering the totals.
            s.gcCount += Math.max(0, gc.getCollectionCount());
            s.gcTimeMs += Math.max(0, gc.getCollectionTime());
        }

        ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
        s.threadCount = threadBean.getThreadCount();
        s.threadPeak = threadBean.getPeakThreadCount();
        s.threadDaemon = threadBean.getDaemonThreadCount();
        // Threads grouped by their name without a trailing number, e.g. "pool-1-thread".
        Map<String, Integer> groups = new TreeMap<>();
        // getThreadInfo returns null for threads that ended between listing the ids and reading
        // them. The regex strips a trailing number and any "-", "#" or spaces before it, so
        // "pool-1-thread-3" and "pool-1-thread-7" add up to one group with 2.
        for (ThreadInfo info : threadBean.getThreadInfo(threadBean.getAllThreadIds()))
            if (info != null) groups.merge(info.getThreadName().replaceAll("[-#\\s]*\\d+$", ""), 1, Integer::sum);
        // Copied from a TreeMap, so groups come out sorted by name.
        s.threadGroups = new ArrayList<>(groups.entrySet());

        File base = new File(AppLogger2.baseFolder);
        s.installDirPath = base.getAbsolutePath();
        // The disk of the data folder, or of the home folder before the data folder exists
        File onDisk = base.exists() ? base : new File(System.getProperty("user.home"));
        // getUsableSpace counts only space this JVM may write to, so diskUsed can include space
        // reserved for the system.
        s.diskTotal = onDisk.getTotalSpace();
        s.diskFree = onDisk.getUsableSpace();
        s.diskUsed = s.diskTotal - s.diskFree;
        s.allFolders = new ArrayList<>();
        // Only subfolders of the data folder are measured; plain files directly inside it are not
        // counted in installDirSize. listFiles returns null when the folder is missing or
        // unreadable, leaving the list empty and the size 0.
        File[] folders = base.listFiles(File::isDirectory);
        if (folders != null)
            for (File folder : folders) {
                long size = sizeOf(folder.toPath());
                s.installDirSize += size;
                s.allFolders.add(new AbstractMap.SimpleEntry<>(folder.getName(), size));
            }

        // This program and the processes it started (the browser's helpers).
        s.processes = new ArrayList<>();
        long now = System.nanoTime();
        ProcessHandle self = ProcessHandle.current();
        long cpuNanos = 0;
        // Descendants are read once into a list so the loop sees a fixed set, even as child
        // processes start or exit.
        for (ProcessHandle p : Stream.concat(Stream.of(self), self.descendants()).toList()) {
            ProcessInfo info = new ProcessInfo();
            info.pid = p.pid();
            // Command and CPU duration are Optionals the OS may leave empty; the name then shows
            // "?" and CPU time counts as 0.
            info.name = p.info().command().map(c -> new File(c).getName()).orElse("?");
            long nanos = p.info().totalCpuDuration().map(Duration::toNanos).orElse(0L);
            cpuNanos += nanos;
            // Only this JVM gets a memory figure (committed heap plus used non-heap); child
            // processes stay at 0, so processTotalMemory covers just this process.
            if (p == self) info.memoryBytes = s.heapCommitted + s.nonHeapUsed;
            s.processes.add(info);
            s.processTotalMemory += info.memoryBytes;
        }
        s.processCount = s.processes.size();
        synchronized (this) {
            // CPU share is the growth in total process CPU time over wall time, divided across
            // cores. With 1.0 s of CPU in 2.0 s on 4 cores: 100 × 1e9 / 2e9 / 4 = 12.5%. The first
            // sample has no baseline and leaves the value at 0.
            if (lastSampleNanos > 0 && now > lastSampleNanos)
                s.processTotalCpu = 100.0 * (cpuNanos - lastCpuNanos) / (now - lastSampleNanos) / s.cpuLogicalCores;
            // The baseline only moves forward in time, so a slower overlapping call that captured
            // an earlier "now" does not overwrite a newer baseline.
            if (now > lastSampleNanos) {
                lastCpuNanos = cpuNanos;
                lastSampleNanos = now;
            }
        }

        s.browserInfoList = new ArrayList<>();
        // One BrowserInfo per registered panel; a panel without a browser node still adds an entry
        // with its fields left unset.
        PanelRegistry.all().forEach(panel -> {
            BrowserNodeEntity node = panel.getBrowserNode();
            BrowserInfo info = new BrowserInfo();
            if (node != null) {
                info.exchange = String.valueOf(node.exchange);
                info.pair = node.pair;
                // The full period name wins when it has any characters; otherwise the short name
                // is used.
                info.periodName = TextUtils.length(node.periodNameFull) > 0 ? node.periodNameFull : node.periodName;
                info.daysToLoad = node.daysToLoad;
            }
            s.browserInfoList.add(info);
        });
        s.browserCount = s.browserInfoList.size();
        return s;
    }

    /**
     * Sums the byte lengths of all regular files under the folder. Any I/O or runtime error while
     * walking makes the whole folder count as 0, not a partial total.
     */
    private static long sizeOf(Path folder) {
        try (Stream<Path> files = Files.walk(folder)) {
            return files.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private void show(SystemSnapshot s) {
        cpu.setText(String.format("%s, %d cores, %.0f%%", s.cpuModel, s.cpuLogicalCores, s.cpuUsage));
        // The cast truncates, so 37.9% draws as 37.
        cpuBar.setValue((int) s.cpuUsage);
        memory.setText(mb(s.usedMemory) + " of " + mb(s.totalMemory));
        memoryBar.setValue(percent(s.usedMemory, s.totalMemory));
        heap.setText(mb(s.heapUsed) + " of " + mb(s.heapMax) + ", non-heap " + mb(s.nonHeapUsed) + ", direct "
                + mb(s.directBufferUsed) + ", GC " + s.gcCount + " (" + s.gcTimeMs + " ms)");
        // heapMax is -1 when the JVM has no defined maximum; percent then returns 0 instead of
        // dividing by it.
        heapBar.setValue(percent(s.heapUsed, s.heapMax));
        StringBuilder groups = new StringBuilder();
        for (Map.Entry<String, Integer> g : s.threadGroups)
            groups.append(groups.length() == 0 ? "" : ", ").append(g.getKey()).append(' ').append(g.getValue());
        threads.setText(s.threadCount + " (peak " + s.threadPeak + ", daemon " + s.threadDaemon + ")");
        threads.setToolTipText(groups.toString());
        disk.setText(s.installDirPath + ": " + mb(s.installDirSize) + "; disk " + mb(s.diskUsed) + " of " + mb(s.diskTotal));
        diskBar.setValue(percent(s.diskUsed, s.diskTotal));
        processes.setText(String.format("%d, CPU %.0f%%, %s", s.processCount, s.processTotalCpu, mb(s.processTotalMemory)));
        // Starts with the count, then appends ", exchange pair period" for each browser, in
        // registry order.
        StringBuilder open = new StringBuilder().append(s.browserCount);
        for (BrowserInfo b : s.browserInfoList)
            open.append(", ").append(b.exchange).append(' ').append(b.pair).append(' ').append(b.periodName);
        browsers.setText(open.toString());
    }

    private static int percent(long part, long whole) {
        // Long arithmetic keeps 100 × part from overflowing int for byte counts; e.g. 3 GiB of 8
        // GiB gives 100 × 3221225472 / 8589934592 = 37. A zero or negative whole gives 0.
        return whole <= 0 ? 0 : (int) (100 * part / whole);
    }

    private static String mb(long bytes) {
        // Shifting by 20 divides by 1,048,576 and drops the remainder, so 1,572,864 bytes shows as
        // "1 MB".
        return (bytes >> 20) + " MB";
    }

    /**
     * JLabel με preferred width το πολύ 300px, ώστε μεγάλο κείμενο
     * να μην τεντώνει ολόκληρο το UI.
     */
    static class WidthCappedLabel extends JLabel {
        private final  SystemInfoPanel owner;

        WidthCappedLabel(final SystemInfoPanel panel, String text) {
            super(text);
            this.owner = Objects.requireNonNull(panel);
        }

        // Cache του preferred size
        private Dimension prefCache;

        @Override
        public void invalidate() {
            // Clearing the cache on invalidate makes text or font changes get measured again.
            prefCache = null;
            super.invalidate();
        }

        @Override
        public Dimension getPreferredSize() {
            int[] guard = LogGobbler.getGuard();
            Dimension d = prefCache;
            // When the guard is present, the first measurement is capped and kept until invalidate
            // clears it, so later layout passes return the same object.
            if (guard != null) {
                // Cached so repeated layout passes don't recompute the text size.
                if (d != null) return d;

                d = super.getPreferredSize();
                // Only the width is capped. Height stays whatever the label's content needs.
                if (d.width > 300) d.width = 300;
                prefCache = d;
            }

            return d;
        }

        @Override
        public Dimension getMaximumSize() { return new Dimension(Integer.MAX_VALUE, getPreferredSize().height); }
        @Override
        public Dimension getMinimumSize() { return new Dimension(0, getPreferredSize().height); }
    }

    /**
     * Progress bar με στρογγυλεμένες γωνίες, τιμή 0-100.
     */
    static class DynamicProgressBar extends JPanel {
        private final SystemInfoPanel owner;
        private int value = 0;
        private Color fillColor;


        public DynamicProgressBar(final SystemInfoPanel panel) {
            super();
            this.owner = Objects.requireNonNull(panel);
            // The fill colour is taken once here; later changes to the accent need setFillColor.
            this.fillColor = owner.accentColor;
            setOpaque(false);
            // Height follows the UI scale factor: 14 px at 100%, 21 px at 150%.
            setPreferredSize(new Dimension(100, UIScale.scale(14)));
        }

        /**
         * Clamped to 0–100, so 150 becomes 100 and -5 becomes 0.
         */
        public void setValue(int val) { this.value = Math.max(0, Math.min(100, val)); repaint(); }
        public void setFillColor(Color c) { this.fillColor = c; repaint(); }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            final int[] guard = LogGobbler.getGuard();
            // Paints on a copy so the antialiasing hint and colours don't leak into the caller's
            // Graphics.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            int w = getWidth();
            int h = getHeight();
            int arc = 4;

            // Φόντο
            Color bgColor = ColorFunctions.darken(UIManager.getColor("Panel.background"),0.05f);
            g2d.setColor(bgColor);
            g2d.fillRoundRect(0, 0, w, h, arc, arc);

            // Περίγραμμα
            g2d.setColor(UIManager.getColor("Component.borderColor"));
            // Width and height minus 1 keep the 1 px border inside the component bounds.
            g2d.drawRoundRect(0, 0, w - 1, h - 1, arc, arc);

            if (guard != null) {
                if (value > 0) {
                    // Fill spans the inner width inside the border. With w=102 and value=50, fillW =
                    // 100 × 0.5 = 50 px.
                    int fillW = (int) ((w - 2) * (value / 100.0));
                    if (guard == null) return;
                    // Truncation can give 0 for small values. With w=50 and value=1, 48 × 0.01 = 0.48
                    // truncates to 0, so nothing is drawn.
                    if (fillW > 0) {
                        g2d.setColor(fillColor);
                        // Starts at (1, 1) and is 2 px shorter than the bar, so the fill sits
                        // inside the 1 px border drawn above.
                        g2d.fillRoundRect(1, 1, fillW, h - 2, arc, arc);
                    }
                }
                g2d.dispose();
            }
        }
    }

    // ══════════════════════════════════════════════════════════════
    // SNAPSHOT TYPES
    // ══════════════════════════════════════════════════════════════
    public static class SystemSnapshot {
        // CPU
        public String cpuModel;
        /**
         * Plain public fields with no validation. Numbers start at 0 and lists at null until assigned.
         */
        public int    cpuCores, cpuLogicalCores;
        public double cpuUsage;
        public String gpuInfo;

        // MEMORY
        public long totalMemory, usedMemory, freeMemory;
        public long heapUsed, heapCommitted, heapMax, nonHeapUsed;
        public long directBufferUsed;
        public long gcCount, gcTimeMs;

        // THREADS
        public int  threadCount, threadPeak, threadDaemon;
        /**
         * Each entry pairs a name with a count, in the order the list was filled.
         */
        public List<Map.Entry<String, Integer>> threadGroups;

        // DISK / FILES
        public String installDirPath;
        public long   diskTotal, diskUsed, diskFree;
        public long   installDirSize;

        /**
         * One entry per top-level subfolder of the data folder, with its name and total file
         * bytes.
         */
        public List<Map.Entry<String, Long>> allFolders;



        // PROCESSES
        public int    processCount;
        /**
         * A percentage of the whole machine's capacity across all logical cores, not of a single
         * core.
         */
        public double processTotalCpu;
        public long   processTotalMemory;
        /**
         * May be null or shorter than processCount. Nothing here ties the list size to the count
         * fields.
         */
        public List<ProcessInfo> processes;

        // BROWSER
        public int                browserCount;
        public List<BrowserInfo> browserInfoList;
    }

    /** Πληροφορίες μιας διεργασίας: pid, όνομα, CPU και μνήμη. */
    public static class ProcessInfo { public long pid; public String name; public double cpuPercent; public long memoryBytes; }

    /**
     * Πληροφορίες ενός browser: exchange/pair, περίοδος και μνήμη JS heap.
     */
    public static class BrowserInfo { public String exchange; public String pair; public String periodName; public int daysToLoad; public long jsHeapUsed, jsHeapTotal, jsHeapLimit; }
}
