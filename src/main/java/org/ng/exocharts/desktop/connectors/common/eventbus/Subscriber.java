/*
 * Receives each message that a publisher delivers to it.
 */
package org.ng.exocharts.desktop.connectors.common.eventbus;

public interface Subscriber<E> {

    void onPublish(E msg);

}
