package org.ng.exocharts.desktop.ui.account.widgets;

import com.formdev.flatlaf.extras.components.FlatLabel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

/**
 * Bordered row showing a muted "Balance:" label and a fixed "500 USDT" value, both right-aligned.
 */
public class BalancePanel extends JPanel {
    public BalancePanel() {
        super(new MigLayout(
                "insets 0, gap 0, hidemode 3, novisualpadding",
                "[fill, grow][fill]",
                "[fill]"
        ));
        // The border color is read once here, so a later look-and-feel change keeps the old color
        // until the panel is rebuilt.
        Color borderColor = UIManager.getColor("Component.borderColor");
        // The empty outer border adds a one-pixel gap outside the line border.
        this.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(1,1,1,1),
                BorderFactory.createLineBorder(borderColor,1))
        );
        FlatLabel balanceLabel = new FlatLabel();
        balanceLabel.setText("Balance:");
        balanceLabel.setStyle("foreground:$textInactiveText;");
        FlatLabel balanceValueLabel = new FlatLabel();
        balanceValueLabel.setText("500 USDT");
        add(balanceLabel, "cell 0 0, al trailing");
        add(balanceValueLabel, "cell 1 0, al trailing");
    }
}
