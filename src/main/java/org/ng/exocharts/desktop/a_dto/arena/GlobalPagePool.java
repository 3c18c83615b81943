package org.ng.exocharts.desktop.a_dto.arena;

import java.util.Arrays;

/**
 * Global reusable page pool.
 * Maintains separate pools for 32KB and 64KB page sizes.
 */
final class GlobalPagePool {
    /**
     * Both arrays start at 1024 slots and double up to 16384, i.e. at most 512 MiB of 32KB pages
     * or 1 GiB of 64KB pages held.
     */
    long[] pages32K = new long[1024];  // Up to 16K x 32KB pages
    long[] pages64K = new long[1024];    // Up to 16K x 64KB pages
    int count32K = 0;
    int count64K = 0;

    long acquire(long pageSize) {
        // Only standard sizes (32KB or 64KB) are served from the pools
        if (pageSize == 32768L) {
            // An empty pool falls back to fresh off-heap memory.
            return (count32K > 0) ? pages32K[--count32K] : TickArena.U.allocateMemory(pageSize);
        }
        if (pageSize == 65536L && count64K > 0) {
            return pages64K[--count64K];
        }
        return TickArena.U.allocateMemory(pageSize);
    }

    /**
     * pageSize must match the size used at acquire; otherwise the address would be handed out
     * later as a page of the wrong size.
     */
    void release(long address, long pageSize) {
        // A zero address is ignored.
        if (address == 0) return;

        // Only pool standard sizes (32KB or 64KB)
        if (pageSize == 32768L) {
            if (count32K >= 16384) {
                TickArena.U.freeMemory(address); // Pool full, free memory
            } else {
                // Grow array if needed
                if (count32K >= pages32K.length) {
                    // Growth runs 1024, 2048, and so on up to 16384 and never beyond the cap
                    // checked above.
                    pages32K = Arrays.copyOf(pages32K, Math.min(pages32K.length * 2, 16384));
                }
                pages32K[count32K++] = address;
            }
        } else if (pageSize == 65536L) {
            if (count64K >= 16384) {
                TickArena.U.freeMemory(address); // Pool full
            } else {
                if (count64K >= pages64K.length) {
                    pages64K = Arrays.copyOf(pages64K, Math.min(pages64K.length * 2, 16384));
                }
                pages64K[count64K++] = address;
            }
        } else {
            // Non-standard size, don't pool
            TickArena.U.freeMemory(address);
        }
    }

    int getPoolSize32K() { return count32K; }
    int getPoolSize64K() { return count64K; }
}
