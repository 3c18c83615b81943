package org.ng.exocharts.desktop.ui;

import com.formdev.flatlaf.ui.FlatTabbedPaneUI;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * FlatLaf tabbed-pane UI whose "more tabs" button is a {@link TabOverflowButton}.
 */
public class TabbedPaneUi extends FlatTabbedPaneUI {

    @Override
    protected JButton createMoreTabsButton() {
        return new TabOverflowButton(this);
    }

    public static class TabOverflowButton extends FlatTabbedPaneUI.FlatMoreTabsButton {

        final TabbedPaneUi owner;

        /**
         * owner.super() ties this inner button to the given UI instance.
         */
        protected TabOverflowButton(TabbedPaneUi owner) {
            owner.super();
            this.owner = owner;
        }

        @Override
        protected JMenuItem createTabMenuItem(int i) {
            return super.createTabMenuItem(i);
        }

    }
}
