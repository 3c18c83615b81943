/*
 * Registers and unregisters invalidation listeners on an object whose state can change.
 */
package org.ng.exocharts.desktop.a_dto.beans;

public interface Observable {
    void addListener(InvalidationListener listener);

    void removeListener(InvalidationListener listener);
}
