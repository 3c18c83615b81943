/*
 * Observable String property whose no-argument constructor leaves the value null.
 */
package org.ng.exocharts.desktop.a_dto.beans;

public class SimpleStringProperty extends SimpleObjectProperty<String> {
    public SimpleStringProperty() {
    }

    public SimpleStringProperty(String value) {
        super(value);
    }
}
