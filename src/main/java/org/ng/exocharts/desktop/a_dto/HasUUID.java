/*
 * Contract for objects that expose a string identifier through getUUID.
 */
package org.ng.exocharts.desktop.a_dto;

public interface HasUUID {
    String getUUID();
}
