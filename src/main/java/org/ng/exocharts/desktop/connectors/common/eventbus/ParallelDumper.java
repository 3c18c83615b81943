package org.ng.exocharts.desktop.connectors.common.eventbus;

import java.util.concurrent.Callable;

public class ParallelDumper<E> implements Dumper<E> {

    private final String procPair;
    private Callable<E> callback = null;

    public ParallelDumper(String procPair) {
        this.procPair = procPair;
    }

    @Override
    public E dump() {
        // Without a publisher key the callback object itself is handed back
        if (ParallelPublisher.getKey() == null) {
            Object rawCallback = callback;
            return (E) rawCallback;
        }
        // With no callback set, dump yields null.
        if (callback == null) {
            return null;
        }
        // Any exception from the callback is swallowed. Callers cannot tell a failure apart from a
        // null result.
        try {
            return callback.call();
        } catch (Exception ex) {
            // a failing callback yields no dump
        }
        return null;
    }

    @Override
    public void setCallback(Callable<E> procCallback) {
        callback = procCallback;
    }
}
