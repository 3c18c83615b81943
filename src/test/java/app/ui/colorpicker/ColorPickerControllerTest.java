/*
 * Checks that ColorPickerController keeps its hex field and its model in step in both directions,
 * and that OK hands the current colour to the dialog's confirm callback. The test types a hex
 * string one key at a time and reads the colour the dialog then holds. It then sets a colour with
 * alpha on the model and reads the field. The controller is found by a recursive search of the
 * dialog's components.
 */
package app.ui.colorpicker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.dialog.ColorPickerDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class ColorPickerControllerTest {

    @Test
    void thePickerReturnsTheColourTypedAsHexAndSetByTheModel() throws Exception {
        AtomicReference<ColorPickerDialog> dialog = new AtomicReference<>();
        AtomicReference<Color> confirmed = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            dialog.set(ColorPickerController.createDialog(null, Color.WHITE));
            dialog.get().setOnConfirm(confirmed::set);
            // Clearing the field first means the six typed characters make up the whole value.
            controller(dialog.get()).hexField.setText("");
        });
        // Typed a key at a time; the field hands each change to the model on a later event.
        for (char key : "ff8000".toCharArray()) {
            SwingUtilities.invokeAndWait(() -> {
                Document text = controller(dialog.get()).hexField.getDocument();
                try {
                    // Inserting at the document's end, one character per task, imitates typing.
                    text.insertString(text.getLength(), String.valueOf(key), null);
                } catch (BadLocationException e) {
                    throw new IllegalStateException(e);
                }
            });
            // An empty task queued after the insert runs only once the model update the field
            // deferred has run.
            SwingUtilities.invokeAndWait(() -> {});
        }
        SwingUtilities.invokeAndWait(() -> {
            // Six hex digits carry no alpha, so the colour is opaque 0xFF8000.
            assertEquals(new Color(0xFF8000), dialog.get().getCurrentColor());

            ColorPickerController controller = controller(dialog.get());
            controller.model.setColor(new Color(0x11, 0x22, 0x33, 0x80));
            // A non-opaque colour is written with its alpha as the last two hex digits, here 80.
            assertEquals("#11223380", controller.hexField.getText());
            button(dialog.get(), "OK").doClick();
        });
        // The callback ran inside the event-thread task, so confirmed is already set once
        // invokeAndWait returns.
        assertEquals(new Color(0x11, 0x22, 0x33, 0x80), confirmed.get());
    }

    /**
     * Depth-first search that returns the first controller found, or null. A nested match makes
     * the recursive call twice, once to test it and once to return it.
     */
    private static ColorPickerController controller(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof ColorPickerController controller) return controller;
            if (child instanceof Container inner && controller(inner) != null) return controller(inner);
        }
        return null;
    }

    /**
     * Same depth-first search, matching a button by its exact text.
     */
    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton b && text.equals(b.getText())) return b;
            if (child instanceof Container inner && button(inner, text) != null) return button(inner, text);
        }
        return null;
    }
}
