/*
 * Cleanup task that overwrites a key byte array with zeros in place; a null array is skipped.
 */
package org.ng.exocharts.desktop.secure;

import java.util.Arrays;

/**
 * Zeroes the key bytes on cleanup.
 */
class KeyWiper implements Runnable {
    private final byte[] keyBytes;

    KeyWiper(byte[] keyBytes) {
        // Keeps the given array itself rather than a copy, so zeroing reaches the caller's bytes.
        this.keyBytes = keyBytes;
    }

    @Override
    public void run() {

        if (keyBytes != null) Arrays.fill(keyBytes, (byte) 0);
    }
}
