package org.ng.exocharts.desktop.login;

import javax.swing.JRadioButton;

/**
 * A radio button for one OptionItem: the title in bold with the subtitle beside it, and the
 * description on a second line.
 */
public class OptionRadioButton extends JRadioButton {

    public OptionRadioButton(OptionItem item) {
        super("<html><b>" + item.getTitle() + "</b>&nbsp;&nbsp;" + item.getSubtitle()
                + "<br>" + item.getDescription() + "</html>");
    }
}
