/*
 * Plain mutable holder for an average and percentile/maximum values, with no logic.
 */
package org.ng.exocharts.desktop.utils;

class Stats {
        double avgAbs;
        long p50, p95, p99, p999, p9999, max;
    }
