package org.ng.exocharts.desktop.ui.flat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * A window showing this package's widgets: the autocompleting combo box, a list scrolled with the
 * thin scroll bar and the always-default button.
 */
class PreviewWindow extends JFrame {

    PreviewWindow() {
        super("Preview");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLayout(new MigLayout("wrap 1, insets dialog", "[grow, fill]", "[][grow, fill][]"));
        String[] items = {"1m", "5m", "15m", "30m", "1h", "4h", "1D", "1W"};
        add(new StyledComboBox<>(new DefaultComboBoxModel<>(items), items[0]));
        JScrollPane scroll = new JScrollPane(new JList<>(items));
        scroll.setVerticalScrollBar(new ThinScrollBar());
        add(scroll, "h 80!");
        AlwaysDefaultButton ok = new AlwaysDefaultButton();
        ok.setText("OK");
        ok.addActionListener(e -> dispose());
        add(ok, "growx 0, alignx right");
        pack();
        setLocationRelativeTo(null);
    }
}
