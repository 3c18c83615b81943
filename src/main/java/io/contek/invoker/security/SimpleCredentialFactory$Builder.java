package io.contek.invoker.security;

import com.google.common.io.BaseEncoding;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Both setters must be called before build(); a later call to the same setter replaces the earlier
 * value.
 */
@NotThreadSafe
public final class SimpleCredentialFactory$Builder {

    private SecretKeyAlgorithm algorithm;
    private BaseEncoding encoding;

    public SimpleCredentialFactory$Builder setAlgorithm(SecretKeyAlgorithm algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    public SimpleCredentialFactory$Builder setEncoding(BaseEncoding encoding) {
        this.encoding = encoding;
        return this;
    }

    /**
     * Throws IllegalArgumentException if either value is still null; otherwise each call builds a
     * new factory.
     */
    public SimpleCredentialFactory build() {
        if (algorithm == null) {
            throw new IllegalArgumentException("No algorithm specified");
        }
        if (encoding == null) {
            throw new IllegalArgumentException("No binary encoding scheme specified");
        }
        return new SimpleCredentialFactory(algorithm, encoding);
    }

    SimpleCredentialFactory$Builder() {}
}
