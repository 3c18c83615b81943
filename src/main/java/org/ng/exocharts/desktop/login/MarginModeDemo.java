/*
 * Builds a single-column panel of option radio buttons in two independent groups of three: a
 * trading-mode group and a margin-mode group. Each ButtonGroup allows at most one of its buttons
 * to be selected at a time, and a choice in one group does not affect the other. Each button is
 * built from an OptionItem holding a title, subtitle, tag, link, description and numeric limit.
 */
package org.ng.exocharts.desktop.login;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MarginModeDemo {
    public static void main(String[] args) {
        // With wrap, each added component starts a new row, and the [fill] column together with
        // fillx stretches every button to the panel's width.
        JPanel modePanel = new JPanel(new MigLayout("wrap,fillx,insets 0", "[fill]"));

        ButtonGroup tradingModeGroup = new ButtonGroup();
        OptionRadioButton trading = new OptionRadioButton(new OptionItem("Full mode", "5 positions", "", null, "Used for normal live trading, all positions visible.", 5.0));
        tradingModeGroup.add(trading);
        // gapy 20 10 leaves 20 pixels above the button and 10 below it. The first button of each
        // group gets this larger top gap to set the groups apart, while the buttons after it use
        // 5.
        modePanel.add(trading, "span 3,gapy 20 10");

        OptionRadioButton selfTrading = new OptionRadioButton(new OptionItem("Self mode", "3 self positions", "", null, "Will work only with positions that were opened with this API key in this platform.", 0));
        tradingModeGroup.add(selfTrading);
        modePanel.add(selfTrading, "span 3,gapy 5 10");

        OptionRadioButton hibernateMode = new OptionRadioButton(new OptionItem("Hibernate", "Read-only", "", null, "Will not open or close any positions, good for storing account.", 48));
        tradingModeGroup.add(hibernateMode);
        modePanel.add(hibernateMode, "span 3,gapy 5 10");

        ButtonGroup marginModeGroup = new ButtonGroup();
        OptionRadioButton isolatedRadio = new OptionRadioButton(new OptionItem("Isolated Margin", "Single asset mode", "", null, "Used for normal live trading, all positions visible.", 5.0));
        marginModeGroup.add(isolatedRadio);
        modePanel.add(isolatedRadio, "span 3,gapy 20 10");
        OptionRadioButton unifiedRadio = new OptionRadioButton(new OptionItem("Cross Margin", "Multiple-Asset mode", "", null, "Will work only with positions that were opened with this API key in this platform.", 0));
        marginModeGroup.add(unifiedRadio);
        modePanel.add(unifiedRadio, "span 3,gapy 5 10");
        OptionRadioButton portfolioRadio = new OptionRadioButton(new OptionItem("Portfolio Margin", "Multiple-Asset mode", "", null, "Will not open or close any positions, good for storing account.", 48));
        marginModeGroup.add(portfolioRadio);
        modePanel.add(portfolioRadio, "span 3,gapy 5 10");

        JPanel marginModePanel = new JPanel(new MigLayout("fillx,wrap,insets 0", "[fill]", ""));
        marginModePanel.add(new JLabel(""), "gapy 0 0");
    }
}
