/*
 * Holds one timed run; throughput is iterations × 1e9 / nanos, so 1,000,000 iterations in
 * 500,000,000 ns give 2,000,000 ops per second.
 */
package org.ng.exocharts.desktop.benchmark;

class BenchmarkResult {
        String label;
        long nanos;
        double opsPerSecond;
        
        BenchmarkResult(String label, long nanos, int iterations) {
            this.label = label;
            this.nanos = nanos;
            this.opsPerSecond = (double)iterations * 1_000_000_000.0 / nanos;
        }
    }
