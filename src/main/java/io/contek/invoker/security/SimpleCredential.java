package io.contek.invoker.security;

import com.google.common.io.BaseEncoding;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.annotation.concurrent.ThreadSafe;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs with a MAC of the API secret, e.g. HmacSHA256 in lower-case hex for Binance.
 */
@ThreadSafe
public final class SimpleCredential implements ICredential {

    private final ApiKey key;
    private final SecretKeyAlgorithm algorithm;
    private final BaseEncoding encoding;

    public SimpleCredential(ApiKey key, SecretKeyAlgorithm algorithm, BaseEncoding encoding) {
        this.key = key;
        this.algorithm = algorithm;
        this.encoding = encoding;
    }

    @Override
    public String getApiKey() {
        return key.getKey();
    }

    @Override
    public String sign(String payload) {
        try {
            final Mac mac = Mac.getInstance(algorithm.getAlgorithm());
            mac.init(new SecretKeySpec(key.getSecret().getBytes(StandardCharsets.UTF_8), algorithm.getAlgorithm()));
            return encoding.encode(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot sign with " + algorithm.getAlgorithm(), e);
        }
    }
}
