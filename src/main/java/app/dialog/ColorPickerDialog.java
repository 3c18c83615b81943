package app.dialog;

import app.dialog.events.ColorChangeEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A modal dialog that hosts a color picker component with OK/Cancel
 * buttons. Callers show this, inspect {@link #isConfirmed()}, and
 * read {@link #getCurrentColor()} if confirmed.
 * <p>
 * Escape cancels. On cancel the current color is reset to the initial one
 * before the cancel callback runs; on OK the confirm callback receives the
 * current color.
 */
public class ColorPickerDialog extends JDialog {

    private final JComponent content;
    Color initialColor;
    Color currentColor;
    boolean confirmed = false;

    private Consumer<Color> colorConsumer;
    private Runnable onCancel;


    public ColorPickerDialog(Window parent, JComponent content, Color initialColor) {
        // Application modality makes setVisible(true) block until the dialog is disposed, so
        // isConfirmed and getCurrentColor are read after it returns.
        super(parent, "Pick a color", Dialog.ModalityType.APPLICATION_MODAL);
        this.content = content;
        this.initialColor = initialColor;
        this.currentColor = initialColor;

        buildUI();
        attachListeners();
        // Packing first gives the final size that setLocationRelativeTo centers on.
        pack();
        setLocationRelativeTo(parent);
    }

    private void buildUI() {
        setLayout(new BorderLayout());
        add(content, BorderLayout.CENTER);

        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> confirm());
        cancel.addActionListener(e -> cancel());

        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(ok);
        bottom.add(cancel);
        add(bottom, BorderLayout.SOUTH);

        // Escape = cancel
        getRootPane().registerKeyboardAction(e -> cancel(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Closing the window does not dispose it by itself; the window listener added in
        // attachListeners gets the event.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    private void attachListeners() {
        addWindowListener(new WindowCloseListener(this));
        addComponentListener(new VisibilityLogger(this));
    }

    // ---- callbacks wired up by whoever hosts the dialog ----------------

    public void onColorChanged(ColorChangeEvent event, Color color) {
        // Every live change overwrites the current color; only cancel brings back the initial one.
        currentColor = color;
        System.out.println("[debug] live change, hueChanged=" + event.isHueChanged() +
                ", color=" + color);
    }

    // ---- button handlers -----------------------------------------------

    private void confirm() {
        confirmed = true;
        if (colorConsumer != null) colorConsumer.accept(currentColor);
        dispose();
    }

    final void cancel() {
        confirmed = false;
        // The reset comes before the callback, so an onCancel handler reading getCurrentColor sees
        // the initial color.
        currentColor = initialColor;
        if (onCancel != null) onCancel.run();
        dispose();
    }

    // ---- public access for the host ------------------------------------

    public ColorPickerDialog setOnConfirm(Consumer<Color> consumer) {
        // Set the callbacks before showing; once shown, the modal call blocks the caller until the
        // dialog closes.
        this.colorConsumer = consumer;
        return this;
    }

    public ColorPickerDialog setOnCancel(Runnable cancel) {
        onCancel = cancel;
        return this;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public Color getCurrentColor() {
        return currentColor;
    }
}
