/*
 * Holds one structure's timings and heap delta; computeThroughput turns counts over nanoseconds
 * into rates, e.g. 10,000 puts in 5,000,000 ns give 2,000,000 per second.
 */
package org.ng.exocharts.desktop.cache;

class BenchmarkResult {
    String name;
    long putTimeNanos;
    long getTimeNanos;
    long memoryBytes;
    double putOpsPerSec;
    double getOpsPerSec;
    
    void computeThroughput(int puts, int gets) {
        putOpsPerSec = (puts * 1_000_000_000.0) / putTimeNanos;
        getOpsPerSec = (gets * 1_000_000_000.0) / getTimeNanos;
    }
}
