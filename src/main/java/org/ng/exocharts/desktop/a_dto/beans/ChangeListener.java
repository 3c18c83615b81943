/*
 * Callback receiving an observable plus its old and new values after a change.
 */
package org.ng.exocharts.desktop.a_dto.beans;

@FunctionalInterface
public interface ChangeListener<T> {
    void changed(ObservableValue<?> observable, T oldValue, T newValue);
}
