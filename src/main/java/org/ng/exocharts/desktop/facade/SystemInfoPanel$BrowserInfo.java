package org.ng.exocharts.desktop.facade;

/**
 * Πληροφορίες ενός browser: exchange/pair, περίοδος και μνήμη JS heap.
 */
public class SystemInfoPanel$BrowserInfo { public String exchange; public String pair; public String periodName; public int daysToLoad; public long jsHeapUsed, jsHeapTotal, jsHeapLimit; }
