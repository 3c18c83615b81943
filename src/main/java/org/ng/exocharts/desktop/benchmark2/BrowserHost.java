package org.ng.exocharts.desktop.benchmark2;

/**
 * A tab that hosts an embedded browser; the address bar and the chart's account panel are built
 * for it.
 */
public interface BrowserHost {
}
