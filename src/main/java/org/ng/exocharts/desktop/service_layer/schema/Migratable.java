/*
 * Contract pairing a migrate action with a getSQL method returning a String.
 */
package org.ng.exocharts.desktop.service_layer.schema;

public interface Migratable {
    void migrate();

    String getSQL();
}
