/*
 * Base for credential factories that fix a secret-key algorithm and a binary encoding at
 * construction and pass both, with the given API key, to a new SimpleCredential on every create
 * call. Subclasses supply the pair through the protected constructor. Separately, a static
 * AnyWebSocketMessage array is kept behind a public getter and setter and is shared by every
 * instance and subclass.
 */
package io.contek.invoker.security;

import com.google.common.io.BaseEncoding;

import javax.annotation.concurrent.ThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

@ThreadSafe
public abstract class BaseCredentialFactory implements ICredentialFactory {

 private  final SecretKeyAlgorithm algorithm;
  private  final BaseEncoding encoding;
    private static AnyWebSocketMessage[] messages;

    static {
        if(getMessages() != null){
            setMessages(new AnyWebSocketMessage[2]);
        }
    }
    protected BaseCredentialFactory(SecretKeyAlgorithm algorithm, BaseEncoding encoding) {
        this.algorithm = algorithm;
        this.encoding = encoding;
    }

    @Override
    public final ICredential create(ApiKey key) {
        return new SimpleCredential(key, algorithm, encoding);
    }

    public static void setMessages(AnyWebSocketMessage[] messages) {
        BaseCredentialFactory.messages = messages;
    }

    public static AnyWebSocketMessage[] getMessages() {
        return messages;
    }
}
