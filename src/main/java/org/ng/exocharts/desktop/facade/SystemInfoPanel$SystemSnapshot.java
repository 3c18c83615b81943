package org.ng.exocharts.desktop.facade;

import java.util.List;
import java.util.Map;

// ══════════════════════════════════════════════════════════════
// SNAPSHOT TYPES
// ══════════════════════════════════════════════════════════════
public class SystemInfoPanel$SystemSnapshot {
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

    public List<Map.Entry<String, Long>> allFolders;



    // PROCESSES
    public int    processCount;
    public double processTotalCpu;
    public long   processTotalMemory;
    /**
     * May be null or shorter than processCount. Nothing here ties the list size to the count
     * fields.
     */
    public List<SystemInfoPanel$ProcessInfo> processes;

    // BROWSER
    public int                browserCount;
    public List<SystemInfoPanel$BrowserInfo> browserInfoList;
}
