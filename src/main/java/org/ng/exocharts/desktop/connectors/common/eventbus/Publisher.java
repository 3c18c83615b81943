/*
 * Contract for adding and removing subscribers, with or without a string key, and publishing
 * messages of type E, optionally with an extra int.
 */
package org.ng.exocharts.desktop.connectors.common.eventbus;

public interface Publisher<E> {

    boolean subscribe(Subscriber<E> subscriber, String key);

    boolean subscribe(Subscriber<E> subscriber);

    void unSubscribe(Subscriber<E> subscriber);

    void unSubscribe(Subscriber<E> subscriber, String key);

    void publish(E msg);

    void publish(E msg, int someInfo);
}
