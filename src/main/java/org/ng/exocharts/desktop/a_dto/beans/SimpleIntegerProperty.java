/*
 * Observable Integer property whose no-argument form starts at 0 rather than null.
 */
package org.ng.exocharts.desktop.a_dto.beans;

public class SimpleIntegerProperty extends SimpleObjectProperty<Integer> {

    public SimpleIntegerProperty() {
        super(0);
    }

    public SimpleIntegerProperty(int value) {
        super(value);
    }

}
