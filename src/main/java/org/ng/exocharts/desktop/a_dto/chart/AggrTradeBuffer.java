/*
 * Collects trades in seven parallel primitive arrays; only indices 0 to size-1 are live. add grows
 * the arrays by doubling, clear resets only size, and trimToFit and compact shrink the storage.
 * sortByTick reorders all arrays together by tick. Up to 64 entries it runs an in-place insertion
 * sort. Above that it quicksorts an index permutation in sortIdx and then applies it by following
 * cycles. Since add, trimToFit and compact can replace the public arrays, callers must re-read the
 * fields after those calls instead of keeping old array references.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import java.util.Arrays;

/**
 * Primitive-based buffer for aggregated trades.
 */
public class AggrTradeBuffer {
    private static final int INITIAL_CAPACITY = 1024;
    private static final int QUICKSORT_INSERTION_CUTOFF = 16;
    /**
     * Sizes at or below this skip the permutation path entirely.
     */
    private static final int INSERTION_SORT_THRESHOLD = 64;
    public double[] prices = new double[INITIAL_CAPACITY];
    public double[] vols = new double[INITIAL_CAPACITY];
    public double[] ois = new double[INITIAL_CAPACITY];
    public boolean[] rekts = new boolean[INITIAL_CAPACITY];
    public int[] connIds = new int[INITIAL_CAPACITY];
    public int[] counts = new int[INITIAL_CAPACITY]; // merged connection count
    public long[] ticks = new long[INITIAL_CAPACITY]; // sort timestamp
    public int size = 0;
    /**
     * Scratch space used only during sortByTick. Its contents are not meaningful between sorts.
     */
    private int[] sortIdx = new int[INITIAL_CAPACITY]; // sort permutation indices

    public AggrTradeBuffer() {
    }

    public void clear() {
        size = 0;
    }

    public void add(double price, double volume, double openInterest, boolean is4Rekt, int connID, int mergedCount, long tick) {
        ensureCapacity();
        prices[size] = price;
        vols[size] = volume;
        ois[size] = openInterest;
        rekts[size] = is4Rekt;
        connIds[size] = connID;
        counts[size] = mergedCount;
        ticks[size] = tick;
        size++;
    }

    /**
     * Grows all seven arrays together so they always share one length. For example, the 1025th add
     * doubles capacity from 1024 to 2048.
     */
    private void ensureCapacity() {
        if (size >= prices.length) {
            if (prices.length >= 20000) {
                System.out.println("" + 20000 + prices.length);
            }
            int newCap = prices.length * 2;
            prices = Arrays.copyOf(prices, newCap);
            vols = Arrays.copyOf(vols, newCap);
            ois = Arrays.copyOf(ois, newCap);
            rekts = Arrays.copyOf(rekts, newCap);
            connIds = Arrays.copyOf(connIds, newCap);
            counts = Arrays.copyOf(counts, newCap);
            ticks = Arrays.copyOf(ticks, newCap);
        }
    }

    /**
     * Shrinks the arrays to max(desiredCap, size, INITIAL_CAPACITY) when they are more than twice that size.
     */
    public void trimToFit(int desiredCap) {
        // For example, with desiredCap 500, size 300 and length 4096: newCap = max(500, 300) =
        // 500, raised to 1024, and 4096 > 2048, so all arrays shrink to 1024 and keep their first
        // 1024 entries.
        int newCap = Math.max(desiredCap, size);
        newCap = Math.max(newCap, INITIAL_CAPACITY);
        if (prices.length > newCap * 2) { // shrink only when significantly oversized
            prices = Arrays.copyOf(prices, newCap);
            vols = Arrays.copyOf(vols, newCap);
            ois = Arrays.copyOf(ois, newCap);
            rekts = Arrays.copyOf(rekts, newCap);
            connIds = Arrays.copyOf(connIds, newCap);
            counts = Arrays.copyOf(counts, newCap);
            ticks = Arrays.copyOf(ticks, newCap);
            // also resize sort index buffer
            if (sortIdx.length > newCap) {
                sortIdx = new int[Math.max(INITIAL_CAPACITY, newCap)];
            }
        }
    }

    /**
     * Empties the buffer and resets the arrays to the initial capacity.
     */
    public void compact() {
        // Unlike clear, this also drops oversized arrays, giving back their memory.
        size = 0; // empty state
        if (prices.length != INITIAL_CAPACITY) {
            prices = new double[INITIAL_CAPACITY];
            vols = new double[INITIAL_CAPACITY];
            ois = new double[INITIAL_CAPACITY];
            rekts = new boolean[INITIAL_CAPACITY];
            connIds = new int[INITIAL_CAPACITY];
            counts = new int[INITIAL_CAPACITY];
            ticks = new long[INITIAL_CAPACITY];
        }
        // reset sort index buffer as well
        if (sortIdx.length != INITIAL_CAPACITY) {
            sortIdx = new int[INITIAL_CAPACITY];
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Sorts arrays by ticks ascending in place without allocating objects, using a pooled permutation array.
     */
    public void sortByTick() {
        // Zero or one entry is already sorted.
        if (size <= 1) return;
        // fast path for small arrays
        if (size <= INSERTION_SORT_THRESHOLD) {
            insertionSort();
            return;
        }
        // ensure sortIdx capacity
        if (sortIdx.length < size) {
            sortIdx = new int[Math.max(size, sortIdx.length * 2)];
        }
        // Start from the identity permutation. After sorting, sortIdx[i] holds the old index of
        // the entry that belongs at position i.
        for (int i = 0; i < size; i++) sortIdx[i] = i;
        quicksortByTick(0, size - 1);
        // apply permutation in place using sortIdx buffer
        applyPermutationInPlace();
    }

    private void insertionSort() {
        // Moves an entry only when it is out of order with its left neighbour, then shifts larger
        // ticks one step right across all seven arrays.
        for (int i = 1; i < size; i++) {
            long t = ticks[i];
            if (t < ticks[i - 1]) {
                double p = prices[i];
                double v = vols[i];
                double oi = ois[i];
                boolean rk = rekts[i];
                int cid = connIds[i];
                int cnt = counts[i];
                int j = i - 1;
                // The strict comparison stops at equal ticks, which is what keeps the sort stable.
                while (j >= 0 && ticks[j] > t) {
                    ticks[j + 1] = ticks[j];
                    prices[j + 1] = prices[j];
                    vols[j + 1] = vols[j];
                    ois[j + 1] = ois[j];
                    rekts[j + 1] = rekts[j];
                    connIds[j + 1] = connIds[j];
                    counts[j + 1] = counts[j];
                    j--;
                }
                ticks[j + 1] = t;
                prices[j + 1] = p;
                vols[j + 1] = v;
                ois[j + 1] = oi;
                rekts[j + 1] = rk;
                connIds[j + 1] = cid;
                counts[j + 1] = cnt;
            }
        }
    }

    /**
     * Sorts sortIdx[lo..hi] by the ticks the indices point to; ticks itself is never moved here.
     * Segments longer than the cutoff are partitioned, and whatever remains is finished by
     * insertion sort. Equal ticks may change relative order on this path.
     */
    private void quicksortByTick(int lo, int hi) {
        // sort sortIdx by tick of corresponding index
        final long[] t = ticks;
        final int[] idx = sortIdx;
        while (hi - lo > QUICKSORT_INSERTION_CUTOFF) {
            // Hoare partition
            int mid = (lo + hi) >>> 1;
            // The pivot comes from the middle slot, so already-sorted input still splits near the
            // centre.
            long pivot = t[idx[mid]];
            int i = lo - 1;
            int j = hi + 1;
            while (true) {
                // Both scans stop at elements equal to the pivot, which exists in the range, so i
                // and j cannot run past the segment. The split point is j: every element in lo..j
                // is <= pivot and every element in j+1..hi is >= pivot.
                do {
                    i++;
                } while (t[idx[i]] < pivot);
                do {
                    j--;
                } while (t[idx[j]] > pivot);
                if (i >= j) break;
                int tmp = idx[i];
                idx[i] = idx[j];
                idx[j] = tmp;
            }
            // recurse into the smaller side, loop on the larger one
            int leftSize = j - lo;
            int rightSize = hi - (j + 1);
            if (leftSize < rightSize) {
                quicksortByTick(lo, j);
                lo = j + 1;
            } else {
                quicksortByTick(j + 1, hi);
                hi = j;
            }
        }
        // insertion sort for small segments over [lo..hi]
        int start = lo + 1;
        while (start <= hi) {
            int x = idx[start];
            long tx = t[x];
            int k = start - 1;
            while (k >= lo && t[idx[k]] > tx) {
                idx[k + 1] = idx[k];
                k--;
            }
            idx[k + 1] = x;
            start++;
        }
    }

    /**
     * Moves the entries into place along each cycle of the permutation, using one temporary per
     * array. For example, with perm [2,0,1] the cycle starting at 0 moves old[2] to slot 0 and
     * old[1] to slot 2, and the saved old[0] goes to slot 1, giving the order old2, old0, old1.
     */
    private void applyPermutationInPlace() {
        // Cycle-sort using sortIdx containing permutation of old indices
        int n = size;
        int[] perm = sortIdx;
        // local references to arrays to reduce indirection
        long[] tarr = ticks;
        double[] parr = prices;
        double[] varr = vols;
        double[] oarr = ois;
        boolean[] rarr = rekts;
        int[] carr = connIds;
        int[] narr = counts;
        for (int i = 0; i < n; i++) {
            int source = perm[i];
            // Negative entries mark slots already filled by an earlier cycle, and fixed points
            // need no move.
            if (source < 0 || source == i) continue;
            // cycle
            long tTemp = tarr[i];
            double pTemp = parr[i];
            double vTemp = varr[i];
            double oTemp = oarr[i];
            boolean rTemp = rarr[i];
            int cTemp = carr[i];
            int nTemp = narr[i];
            int cur = i;
            int src = source;
            while (src != i) {
                tarr[cur] = tarr[src];
                parr[cur] = parr[src];
                varr[cur] = varr[src];
                oarr[cur] = oarr[src];
                rarr[cur] = rarr[src];
                carr[cur] = carr[src];
                narr[cur] = narr[src];
                // The mark -x-1 maps 0 to -1, so even index 0 reads as visited. sortIdx is left
                // marked afterwards, which is why sortByTick refills it before every quicksort.
                perm[cur] = -perm[cur] - 1;
                cur = src;
                src = perm[cur];
            }
            // The cycle closes here: the value saved from slot i goes to the last slot on the
            // cycle.
            tarr[cur] = tTemp;
            parr[cur] = pTemp;
            varr[cur] = vTemp;
            oarr[cur] = oTemp;
            rarr[cur] = rTemp;
            carr[cur] = cTemp;
            narr[cur] = nTemp;
            perm[cur] = -perm[cur] - 1;
        }
    }
}
