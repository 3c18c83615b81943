package app.dialog.events;

import java.util.EventObject;

/**
 * A change of the picked colour; tells whether the hue changed with it.
 */
public class ColorChangeEvent extends EventObject {
    private final boolean hueChanged;

    public ColorChangeEvent(Object source, boolean hueChanged) {
        super(source);
        this.hueChanged = hueChanged;
    }

    public boolean isHueChanged() {
        return hueChanged;
    }
}
