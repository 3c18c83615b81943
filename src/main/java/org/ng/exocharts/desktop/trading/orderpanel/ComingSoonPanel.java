/*
 * Shows a placeholder panel holding one dimmed "Coming Soon..." label that fills the width through
 * a MigLayout with panel insets and no gaps.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatLabel;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ComingSoonPanel extends JPanel {
    public ComingSoonPanel() {
        super(new MigLayout("fillx, insets panel, gap 0"));

        FlatLabel title = new FlatLabel();
        title.setText("Coming Soon...");
        title.setStyle("foreground:$textInactiveText;");

        add(title, "grow");
    }
}
