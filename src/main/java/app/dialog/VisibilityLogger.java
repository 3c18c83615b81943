/*
 * Prints debug lines to standard output when the color picker dialog is shown or hidden. It reads
 * the dialog's initialColor and confirmed fields at that moment and changes no state.
 */
package app.dialog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class VisibilityLogger extends ComponentAdapter {
    final ColorPickerDialog dialog;

    VisibilityLogger(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(ComponentEvent ce) {
        System.out.println("[debug] shown, initial=" + dialog.initialColor);
    }

    @Override
    public void componentHidden(ComponentEvent ce) {
        System.out.println("[debug] hidden, confirmed=" + dialog.confirmed);
    }
}
