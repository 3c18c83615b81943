package org.ng.exocharts.desktop.facade;

import java.awt.Color;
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
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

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

    final Color accentColor = Startup.accentColor;

    private final Timer timer = new Timer(2000, e -> refresh());
    private final JPanel rows = new JPanel(new MigLayout("fillx, wrap 2, insets 10", "[][grow, fill]"));
    private final SystemInfoPanel$DynamicProgressBar cpuBar = new SystemInfoPanel$DynamicProgressBar(this);
    private final SystemInfoPanel$DynamicProgressBar memoryBar = new SystemInfoPanel$DynamicProgressBar(this);
    private final SystemInfoPanel$DynamicProgressBar heapBar = new SystemInfoPanel$DynamicProgressBar(this);
    private final SystemInfoPanel$DynamicProgressBar diskBar = new SystemInfoPanel$DynamicProgressBar(this);
    private final JLabel cpu = new SystemInfoPanel$1(this, "");
    private final JLabel memory = new SystemInfoPanel$1(this, "");
    private final JLabel heap = new SystemInfoPanel$1(this, "");
    private final JLabel threads = new SystemInfoPanel$1(this, "");
    private final JLabel disk = new SystemInfoPanel$1(this, "");
    private final JLabel processes = new SystemInfoPanel$1(this, "");
    private final JLabel browsers = new SystemInfoPanel$1(this, "");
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
        if (!timer.isRunning()) {
            refresh();
            timer.start();
        }
    }

    public void stopUpdates() {
        timer.stop();
    }

    private void refresh() {
        CompletableFuture.supplyAsync(this::snapshot)
                .thenAccept(s -> SwingUtilities.invokeLater(() -> show(s)))
                .exceptionally(e -> { AppLogger2.logger.error(e); return null; });
    }

    SystemInfoPanel$SystemSnapshot snapshot() {
        SystemInfoPanel$SystemSnapshot s = new SystemInfoPanel$SystemSnapshot();
        var os = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        s.cpuModel = os.getName() + " " + os.getArch();
        s.cpuLogicalCores = os.getAvailableProcessors();
        s.cpuCores = s.cpuLogicalCores;
        s.cpuUsage = Math.max(0, os.getCpuLoad() * 100);
        s.totalMemory = os.getTotalMemorySize();
        s.freeMemory = os.getFreeMemorySize();
        s.usedMemory = s.totalMemory - s.freeMemory;

        MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
        s.heapUsed = memoryBean.getHeapMemoryUsage().getUsed();
        s.heapCommitted = memoryBean.getHeapMemoryUsage().getCommitted();
        s.heapMax = memoryBean.getHeapMemoryUsage().getMax();
        s.nonHeapUsed = memoryBean.getNonHeapMemoryUsage().getUsed();
        for (BufferPoolMXBean pool : ManagementFactory.getPlatformMXBeans(BufferPoolMXBean.class))
            if ("direct".equals(pool.getName())) s.directBufferUsed = pool.getMemoryUsed();
        for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()) {
            s.gcCount += Math.max(0, gc.getCollectionCount());
            s.gcTimeMs += Math.max(0, gc.getCollectionTime());
        }

        ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
        s.threadCount = threadBean.getThreadCount();
        s.threadPeak = threadBean.getPeakThreadCount();
        s.threadDaemon = threadBean.getDaemonThreadCount();
        // Threads grouped by their name without a trailing number, e.g. "pool-1-thread".
        Map<String, Integer> groups = new TreeMap<>();
        for (ThreadInfo info : threadBean.getThreadInfo(threadBean.getAllThreadIds()))
            if (info != null) groups.merge(info.getThreadName().replaceAll("[-#\\s]*\\d+$", ""), 1, Integer::sum);
        s.threadGroups = new ArrayList<>(groups.entrySet());

        File base = new File(AppLogger2.baseFolder);
        s.installDirPath = base.getAbsolutePath();
        // The disk of the data folder, or of the home folder before the data folder exists
        File onDisk = base.exists() ? base : new File(System.getProperty("user.home"));
        s.diskTotal = onDisk.getTotalSpace();
        s.diskFree = onDisk.getUsableSpace();
        s.diskUsed = s.diskTotal - s.diskFree;
        s.allFolders = new ArrayList<>();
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
        for (ProcessHandle p : Stream.concat(Stream.of(self), self.descendants()).toList()) {
            SystemInfoPanel$ProcessInfo info = new SystemInfoPanel$ProcessInfo();
            info.pid = p.pid();
            info.name = p.info().command().map(c -> new File(c).getName()).orElse("?");
            long nanos = p.info().totalCpuDuration().map(Duration::toNanos).orElse(0L);
            cpuNanos += nanos;
            if (p == self) info.memoryBytes = s.heapCommitted + s.nonHeapUsed;
            s.processes.add(info);
            s.processTotalMemory += info.memoryBytes;
        }
        s.processCount = s.processes.size();
        synchronized (this) {
            if (lastSampleNanos > 0 && now > lastSampleNanos)
                s.processTotalCpu = 100.0 * (cpuNanos - lastCpuNanos) / (now - lastSampleNanos) / s.cpuLogicalCores;
            if (now > lastSampleNanos) {
                lastCpuNanos = cpuNanos;
                lastSampleNanos = now;
            }
        }

        s.browserInfoList = new ArrayList<>();
        PanelRegistry.all().forEach(panel -> {
            BrowserNodeEntity node = panel.getBrowserNode();
            SystemInfoPanel$BrowserInfo info = new SystemInfoPanel$BrowserInfo();
            if (node != null) {
                info.exchange = String.valueOf(node.exchange);
                info.pair = node.pair;
                info.periodName = TextUtils.length(node.periodNameFull) > 0 ? node.periodNameFull : node.periodName;
                info.daysToLoad = node.daysToLoad;
            }
            s.browserInfoList.add(info);
        });
        s.browserCount = s.browserInfoList.size();
        return s;
    }

    private static long sizeOf(Path folder) {
        try (Stream<Path> files = Files.walk(folder)) {
            return files.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private void show(SystemInfoPanel$SystemSnapshot s) {
        cpu.setText(String.format("%s, %d cores, %.0f%%", s.cpuModel, s.cpuLogicalCores, s.cpuUsage));
        cpuBar.setValue((int) s.cpuUsage);
        memory.setText(mb(s.usedMemory) + " of " + mb(s.totalMemory));
        memoryBar.setValue(percent(s.usedMemory, s.totalMemory));
        heap.setText(mb(s.heapUsed) + " of " + mb(s.heapMax) + ", non-heap " + mb(s.nonHeapUsed) + ", direct "
                + mb(s.directBufferUsed) + ", GC " + s.gcCount + " (" + s.gcTimeMs + " ms)");
        heapBar.setValue(percent(s.heapUsed, s.heapMax));
        StringBuilder groups = new StringBuilder();
        for (Map.Entry<String, Integer> g : s.threadGroups)
            groups.append(groups.length() == 0 ? "" : ", ").append(g.getKey()).append(' ').append(g.getValue());
        threads.setText(s.threadCount + " (peak " + s.threadPeak + ", daemon " + s.threadDaemon + ")");
        threads.setToolTipText(groups.toString());
        disk.setText(s.installDirPath + ": " + mb(s.installDirSize) + "; disk " + mb(s.diskUsed) + " of " + mb(s.diskTotal));
        diskBar.setValue(percent(s.diskUsed, s.diskTotal));
        processes.setText(String.format("%d, CPU %.0f%%, %s", s.processCount, s.processTotalCpu, mb(s.processTotalMemory)));
        StringBuilder open = new StringBuilder().append(s.browserCount);
        for (SystemInfoPanel$BrowserInfo b : s.browserInfoList)
            open.append(", ").append(b.exchange).append(' ').append(b.pair).append(' ').append(b.periodName);
        browsers.setText(open.toString());
    }

    private static int percent(long part, long whole) {
        return whole <= 0 ? 0 : (int) (100 * part / whole);
    }

    private static String mb(long bytes) {
        return (bytes >> 20) + " MB";
    }
}
