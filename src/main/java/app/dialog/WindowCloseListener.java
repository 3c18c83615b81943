/*
 * Treats the window's close button as a cancel by calling the dialog's cancel method on
 * windowClosing. After disposal it prints a debug line with the confirmed flag and the resulting
 * color.
 */
package app.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final ColorPickerDialog dialog;

    WindowCloseListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        System.out.println("[debug] X clicked \u2192 treating as cancel");
        dialog.cancel();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        System.out.println("[debug] disposed, confirmed=" + dialog.confirmed +
                ", result=" + dialog.currentColor);
    }
}
