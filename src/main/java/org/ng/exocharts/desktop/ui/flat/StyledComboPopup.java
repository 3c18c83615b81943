package org.ng.exocharts.desktop.ui.flat;

import com.formdev.flatlaf.ui.FlatComboBoxUI;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;

/**
 * Combo popup whose scroll bars are replaced by ThinScrollBar instances.
 */
public class StyledComboPopup extends FlatComboBoxUI.FlatComboPopup {

    public StyledComboPopup(StyledComboBoxUI comboBoxUI, JComboBox comboBox){
        // FlatComboPopup is an inner class, so its constructor needs the enclosing UI instance.
        comboBoxUI.super(comboBox);
    }

    @Override
    protected JScrollPane createScroller() {
        JScrollPane scroller = super.createScroller();
        ThinScrollBar horizontalScrollBar;
        var verticalScrollBar = new ThinScrollBar();
        // The vertical bar gets a 50-pixel preferred length instead of ThinScrollBar's 8.
        verticalScrollBar.setPreferredSize(new Dimension(6,50));
        scroller.setVerticalScrollBar(verticalScrollBar);

        horizontalScrollBar = new ThinScrollBar();
        horizontalScrollBar.setOrientation(ThinScrollBar.HORIZONTAL);
        scroller.setHorizontalScrollBar(horizontalScrollBar);
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        return scroller;
    }
}
