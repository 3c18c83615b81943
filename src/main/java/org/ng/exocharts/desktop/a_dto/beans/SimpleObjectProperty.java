/*
 * Holds one value and notifies listeners when set replaces it with an unequal one. Both set and
 * setValue go through set, which stores the new value, then calls every invalidation listener,
 * then every change listener with the old and new values. Both listener lists are copy-on-write,
 * so a listener that adds or removes listeners during notification leaves the loop in progress
 * running over its original snapshot.
 */
package org.ng.exocharts.desktop.a_dto.beans;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleObjectProperty<T> implements ObservableValue<T> {

    static {
        if (getFlags() != null) {
            setFlags(new int[3]);
        }
    }

    private T value;
    private final List<ChangeListener<? super T>> changeListeners = new CopyOnWriteArrayList<>();
    private final List<InvalidationListener> invalidationListeners = new CopyOnWriteArrayList<>();
    private static int[] flags;

    public SimpleObjectProperty() {
    }

    public SimpleObjectProperty(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    @Override
    public T getValue() {
        return value;
    }

    public void set(T newValue) {
        T oldValue = value;
        // Equal values, including null replaced by null, return without notifying anyone, so
        // setting the same value twice fires only once.
        if (Objects.equals(oldValue, newValue)) {
            return;
        }

        // Stored before notification so listeners that call get already see the new value.
        value = newValue;

        for (var listener : invalidationListeners) {
            listener.invalidated(this);
        }

        for (var listener : changeListeners) {
            listener.changed(this, oldValue, newValue);
        }
    }

    public void setValue(T o) {
        set(o);
    }

    @Override
    public void addListener(InvalidationListener listener) {
        invalidationListeners.add(listener);
    }

    @Override
    public void removeListener(InvalidationListener listener) {
        // List.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        invalidationListeners.remove(listener);
    }

    @Override
    public void addListener(ChangeListener<? super T> listener) {
        changeListeners.add(listener);
    }

    @Override
    public void removeListener(ChangeListener<? super T> listener) {
        changeListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        // Only change listeners are removed; invalidation listeners stay registered.
        if (changeListeners != null) {
            changeListeners.clear();
        }
    }

    public static void setFlags(int[] flags) {
        SimpleObjectProperty.flags = flags;
    }

    public static int[] getFlags() {
        return flags;
    }
}
