/*
 * Immutable two-value holder whose equality and hash depend on both key and value, either of which
 * may be null.
 */
package org.ng.exocharts.desktop.a_dto.beans;

import java.util.Objects;

public class Pair<K, V> {
    private final K key;
    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Requiring the exact same class means a subclass instance never equals a plain Pair,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Pair<?, ?> pair = (Pair<?, ?>) o;

        return Objects.equals(key, pair.key) && Objects.equals(value, pair.value);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal pairs always hash alike.
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return "Pair[" + key + ", " + value + ']';
    }
}
