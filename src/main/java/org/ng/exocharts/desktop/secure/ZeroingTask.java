/*
 * Cleanup task that zeroes the first length bytes of a buffer, writing from position zero; a null
 * buffer is skipped and any exception while writing is swallowed.
 */
package org.ng.exocharts.desktop.secure;

import java.nio.ByteBuffer;

class ZeroingTask implements Runnable {

    private final ByteBuffer buffer;
    private final int length;

    ZeroingTask(ByteBuffer buffer, int length) {
        this.buffer = buffer;
        this.length = length;
    }


    @Override public void run() {

        if (buffer != null) {
            try {
                // Rewinds first because earlier reads may have moved the position, and writing
                // from there could hit the limit and leave bytes unwiped.
                buffer.position(0);
                for (int i = 0; i < length; i++) {
                    buffer.put((byte) 0);
                }
            } catch (Exception e) {
                // Zeroing is best effort; failures are ignored
            }
        }
    }
}
