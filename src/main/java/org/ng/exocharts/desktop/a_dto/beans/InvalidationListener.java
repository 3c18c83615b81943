/*
 * Callback told which observable became invalid, without any old or new value.
 */
package org.ng.exocharts.desktop.a_dto.beans;

@FunctionalInterface
public interface InvalidationListener {
    void invalidated(Observable observable);
}
