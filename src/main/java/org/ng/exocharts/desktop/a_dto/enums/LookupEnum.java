/*
 * Instance-level string lookup that returns a T; CHART_TYPES implements it by delegating to its
 * static lookup.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public interface LookupEnum<T> {
    T lookupMe(String value);
}
