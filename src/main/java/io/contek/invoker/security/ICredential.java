package io.contek.invoker.security;

/**
 * Signs the requests of one API key.
 */
public interface ICredential {

    String getApiKey();

    /**
     * The signature of a request payload, encoded as the credential's factory says.
     */
    String sign(String payload);
}
