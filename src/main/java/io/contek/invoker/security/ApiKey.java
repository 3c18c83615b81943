package io.contek.invoker.security;

import javax.annotation.concurrent.Immutable;

/**
 * An exchange API key and its secret.
 */
@Immutable
public final class ApiKey {

    private final String key;
    private final String secret;

    public ApiKey(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }
}
