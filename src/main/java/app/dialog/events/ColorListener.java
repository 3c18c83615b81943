package app.dialog.events;

import java.awt.Color;
import java.util.EventListener;

/**
 * Told of each change of a colour model's colour.
 */
public interface ColorListener extends EventListener {
    void colorChanged(Color color, ColorChangeEvent event);
}
