/*
 * Abstract two-way conversion between a value of T and its text form.
 */
package org.ng.exocharts.desktop.a_dto.beans;

public abstract class StringConverter<T> {
    public abstract String toString(T value);
    public abstract T fromString(String value);
}
