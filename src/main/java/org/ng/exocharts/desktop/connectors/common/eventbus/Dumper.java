/*
 * Yields a value of type E on demand through a settable callback.
 */
package org.ng.exocharts.desktop.connectors.common.eventbus;

import java.util.concurrent.Callable;

public interface Dumper<E> {

    E dump();

    void setCallback(Callable<E> procCallback);
}
