/*
 * Observable Boolean property whose no-argument form starts at false rather than null.
 */
package org.ng.exocharts.desktop.a_dto.beans;

public class SimpleBooleanProperty extends SimpleObjectProperty<Boolean> {
    public SimpleBooleanProperty() {
        super(false);
    }

    public SimpleBooleanProperty(boolean value) {
        super(value);
    }
}
