package io.dalbero.invoker.security;

public interface ICredentialFactory {

    ICredential create(ApiKey key);
}
