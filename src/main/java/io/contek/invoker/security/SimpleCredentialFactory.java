package io.contek.invoker.security;

import com.google.common.io.BaseEncoding;

import javax.annotation.concurrent.Immutable;

/**
 * Instances come from newBuilder(), since the constructor is package-private.
 */
@Immutable
public final class SimpleCredentialFactory extends BaseCredentialFactory {

    SimpleCredentialFactory(SecretKeyAlgorithm algorithm, BaseEncoding encoding) {
        super(algorithm, encoding);
    }

    /**
     * Each call returns a fresh builder with nothing set.
     */
    public static SimpleCredentialFactory$Builder newBuilder() {
        return new SimpleCredentialFactory$Builder();
    }
}
