package org.ng.exocharts.desktop.secure;

import java.lang.ref.Cleaner;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Internal container for secure byte array storage.
 * Stores the bytes in a direct ByteBuffer.
 */
class SecureByteArray implements AutoCloseable {

    private ByteBuffer buffer;
    private final int length;
    private volatile boolean destroyed = false;
    private final Cleaner.Cleanable cleaner;

    /**
     * Copies data into off-heap storage and zeroes the caller's array, so that array holds only
     * zeros afterwards.
     */
    private SecureByteArray(byte[] data) {
        this.length = data.length;
        // Use direct buffer for off-heap storage
        this.buffer = ByteBuffer.allocateDirect(length);
        buffer.put(data);
        // flip sets the limit to length, so the whole content can be read back from position 0.
        buffer.flip();

        // Register cleanup - the task holds only the buffer, no reference to this
        this.cleaner = Decryptor.cleaner.register(this, new ZeroingTask(buffer, length));

        // Immediately zero the source data
        Arrays.fill(data, (byte) 0);
    }

    static SecureByteArray fromString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        SecureByteArray result = new SecureByteArray(bytes);
        // The constructor has already zeroed bytes; this fill repeats it.
        Arrays.fill(bytes, (byte) 0);
        return result;
    }

    static SecureByteArray fromEncodedString(String encoded) {
        byte[] bytes = Decryptor.decode(encoded);
        SecureByteArray result = new SecureByteArray(bytes);
        Arrays.fill(bytes, (byte) 0);
        return result;
    }

    /**
     * Returns a new heap copy that the caller owns and should wipe. Throws once this array has
     * been wiped.
     */
    byte[] toByteArray() {
        if (destroyed) throw new IllegalStateException("SecureByteArray has been destroyed");
        byte[] result = new byte[length];
        // A get advances the position, so without this reset a second call would underflow.
        buffer.position(0);
        buffer.get(result);
        return result;
    }

    int getLength() { return length; }

    @Override
    public void close() {
        wipe();
    }

    /**
     * Idempotent. clean runs the ZeroingTask at most once and unregisters it, so it will not run
     * again when this object becomes unreachable.
     */
    void wipe() {
        if (destroyed) return;
        destroyed = true;
        cleaner.clean();
        buffer = null;
    }
}
