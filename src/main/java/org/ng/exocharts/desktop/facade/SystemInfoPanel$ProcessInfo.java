package org.ng.exocharts.desktop.facade;

/** Πληροφορίες μιας διεργασίας: pid, όνομα, CPU και μνήμη. */
public class SystemInfoPanel$ProcessInfo { public long pid; public String name; public double cpuPercent; public long memoryBytes; }
