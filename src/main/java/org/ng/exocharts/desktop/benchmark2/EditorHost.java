package org.ng.exocharts.desktop.benchmark2;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.ui.flat.AlwaysDefaultButton;

/**
 * Two values, each shown as a display label that an editor field with its button replaces while
 * the value is edited. When an editor loses the focus it gives way to its display again
 * (FieldFocusLostHandler, EditorFocusLostHandler).
 */
class EditorHost extends JPanel {
    final JLabel firstDisplay = new JLabel();
    final JTextField firstEditor = new JTextField();
    final JLabel secondDisplay = new JLabel();
    final JTextField secondEditor = new JTextField();

    EditorHost() {
        super(new MigLayout("fill, insets 0, hidemode 3"));
        AlwaysDefaultButton firstButton = new AlwaysDefaultButton();
        AlwaysDefaultButton secondButton = new AlwaysDefaultButton();
        firstEditor.addFocusListener(new FieldFocusLostHandler(this, firstButton));
        secondEditor.addFocusListener(new EditorFocusLostHandler(this, secondButton));
        firstEditor.setVisible(false);
        firstButton.setVisible(false);
        secondEditor.setVisible(false);
        secondButton.setVisible(false);
        add(firstDisplay);
        add(firstEditor, "growx");
        add(firstButton, "wrap");
        add(secondDisplay);
        add(secondEditor, "growx");
        add(secondButton);
    }
}
