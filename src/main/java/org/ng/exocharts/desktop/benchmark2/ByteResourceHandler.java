/*
 * Serves a fixed byte array as a CEF resource response, copying it into the buffers CEF offers one
 * chunk at a time. It also counts the read calls and chunk sizes and prints a throughput line once
 * the whole array has been read. processRequest resets the read position and counters so the same
 * handler can serve the array again, then tells CEF to proceed.
 */
package org.ng.exocharts.desktop.benchmark2;

import org.cef.callback.CefCallback;
import org.cef.handler.CefResourceHandlerAdapter;
import org.cef.misc.IntRef;
import org.cef.misc.StringRef;
import org.cef.network.CefRequest;
import org.cef.network.CefResponse;

public class ByteResourceHandler extends CefResourceHandlerAdapter {
        private final byte[] data;
        /**
         * Index of the next byte to copy into CEF's buffer.
         */
        private int offset = 0;


        private int chunkCount = 0;
        /**
         * Starts at the largest int so the first chunk size always replaces it.
         */
        private int minChunk = Integer.MAX_VALUE;
        private int maxChunk = 0;
        private long startNanos;


        public ByteResourceHandler(byte[] data){
            this.data = data;
        }

        @Override
        public boolean processRequest(CefRequest request, CefCallback callback) {
            startNanos = System.nanoTime();
            chunkCount = 0;
            offset = 0;
            minChunk = Integer.MAX_VALUE;
            maxChunk = 0;
            callback.Continue();
            return true;
        }

        @Override
        public void getResponseHeaders(CefResponse response,
                                       IntRef contentLength,
                                       StringRef redirectUrl) {
            // Reporting the full array length lets CEF know the response size before the first
            // read.
            response.setMimeType("application/octet-stream");
            response.setStatus(200);
            contentLength.set(data.length);
        }

    /**
     * When the flag is not suppressed, a call made once all bytes are sent prints the summary,
     * reports 0 bytes and returns false, which ends the response. When the flag is suppressed, the
     * summary and statistics are skipped and the end shows up as a zero-byte copy that also
     * returns false.
     */
    @Override
    public boolean readResponse(byte[] buffer, int bytesToRead,
                                IntRef bytesRead, CefCallback callback) {
        boolean activeAndDebugSuppressed = DockLayout.isSuppressed();
        int requested = bytesToRead;
        int remaining = data.length - offset;

        // while suppressed, the completion report and chunk statistics are skipped
        if (!activeAndDebugSuppressed) {
            if (offset >= data.length) {
                long elapsed = System.nanoTime() - startNanos;
                double ms = elapsed / 1e6;
                // Example: a 64 MB array read in 200 ms gives 64 / 0.2 = 320 MB/s.
                double mbPerSec = (data.length / 1024.0 / 1024.0) / (ms / 1000.0);

                System.out.printf(
                    "CefResourceHandler complete: %d MB in %.0f ms = %.0f MB/s | JNI calls: %,d | " +
                    "chunk range: %,d - %,d bytes | avg chunk: %,d bytes | %.1f µs/call%n",
                    data.length / 1024 / 1024,
                    ms,
                    mbPerSec,
                    chunkCount,
                    minChunk,
                    maxChunk,
                    (chunkCount>0?data.length / chunkCount:0),
                    (chunkCount > 0 ? elapsed / 1000.0 / chunkCount : 0)
                );

                bytesRead.set(0);
                return false;
            }

            chunkCount++;
            minChunk = Math.min(minChunk, bytesToRead);
            maxChunk = Math.max(maxChunk, bytesToRead);
            requested = bytesToRead;
            remaining = data.length - offset;
        }

        // Copies no more than CEF offers and no more than is left; example: 100 bytes left and 64
        // KB offered copies 100.
        int bytesToCopy = Math.min(
                requested,
                remaining
        );

        System.arraycopy(data, offset, buffer, 0, bytesToCopy);
        offset += bytesToCopy;
        bytesRead.set(bytesToCopy);
        return bytesToCopy > 0;
    }
}
