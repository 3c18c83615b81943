/*
 * Observable that exposes a readable value, adds registration and removal of change listeners, and
 * offers a bulk listener clear.
 */
package org.ng.exocharts.desktop.a_dto.beans;

public interface ObservableValue<T> extends Observable {
    T getValue();

    void addListener(ChangeListener<? super T> listener);

    void removeListener(ChangeListener<? super T> listener);

    void clearListeners();
}
