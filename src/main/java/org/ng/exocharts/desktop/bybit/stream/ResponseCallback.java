/*
 * Adapts the Bybit async callback interface to two plain consumers, one for responses and one for
 * failures.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.restApi.BybitApiCallback;

import java.util.function.Consumer;

public class ResponseCallback<T> implements BybitApiCallback<T> {
    private final Consumer<Object> onSuccess;
    private final Consumer<Throwable> onError;

    public ResponseCallback(Consumer<Object> onSuccess, Consumer<Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onResponse(T response) {
        // The typed response is passed on as Object, so receivers cast it themselves.
        onSuccess.accept(response);
    }

    public void onFailure(Throwable cause) {
        onError.accept(cause);
    }
}
