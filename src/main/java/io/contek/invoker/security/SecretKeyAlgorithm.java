package io.contek.invoker.security;

/**
 * The MAC algorithms a credential signs with, by their javax.crypto names.
 */
public enum SecretKeyAlgorithm {
    HMAC_SHA256("HmacSHA256"),
    HMAC_SHA384("HmacSHA384"),
    HMAC_SHA512("HmacSHA512");

    private final String algorithm;

    SecretKeyAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
