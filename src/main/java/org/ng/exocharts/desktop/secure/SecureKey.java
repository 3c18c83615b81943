/*
 * Raw-format secret key that keeps its own copy of the key bytes and registers them with the
 * shared Decryptor cleaner. A KeyWiper zeroes that copy either when destroy is called or after the
 * key becomes unreachable.
 */
package org.ng.exocharts.desktop.secure;

import java.lang.ref.Cleaner;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.security.auth.Destroyable;

/**
 * Internal container for secure key storage.
 */
class SecureKey implements SecretKey, Destroyable {

    private byte[] keyBytes;
    private final String algorithm;
    private volatile boolean destroyed = false;
    private final Cleaner.Cleanable cleaner;

    SecureKey(byte[] keyBytes, String algorithm) {
        this.keyBytes = Arrays.copyOf(keyBytes, keyBytes.length);
        this.algorithm = algorithm;

        // Register cleanup - the wiper holds only the key bytes, no reference to this
        this.cleaner = Decryptor.cleaner.register(this, new KeyWiper(this.keyBytes));
    }

    @Override
    public String getAlgorithm() { return algorithm; }

    @Override
    public String getFormat() { return "RAW"; }

    @Override
    public byte[] getEncoded() {
        if (destroyed) throw new IllegalStateException("Key has been destroyed");
        // Returns a copy so callers cannot change the internal array; wiping does not reach copies
        // already handed out.
        return Arrays.copyOf(keyBytes, keyBytes.length);
    }

    @Override
    public void destroy() {
        if (destroyed) return;
        if (keyBytes == null) return;
        destroyed = true;
        // A Cleanable runs its action at most once, so the array is zeroed before the reference is
        // dropped.
        cleaner.clean();
        keyBytes = null;
    }

    @Override
    public boolean isDestroyed() { return destroyed; }
}
