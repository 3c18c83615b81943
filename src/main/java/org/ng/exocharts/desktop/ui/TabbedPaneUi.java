package org.ng.exocharts.desktop.ui;

import com.formdev.flatlaf.ui.FlatTabbedPaneUI;

import io.github.andrewauclair.moderndocking.internal.CustomTabbedPane;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.docking.ThemeOwner;

/**
 * FlatLaf tabbed-pane UI whose "more tabs" button is a {@link TabOverflowButton}; the program's
 * tabbed panes use it (Startup.applyUiDefaults).
 */
public class TabbedPaneUi extends FlatTabbedPaneUI {

    public static ComponentUI createUI(JComponent c) {
        return new TabbedPaneUi();
    }

    /**
     * A docking tab group hides its tab strip while its window hides tabs (the title bar's tabs
     * toggle); the docking library's floating windows follow the main window.
     */
    @Override
    protected boolean hideTabArea() {
        if (super.hideTabArea()) return true;
        if (!(tabPane instanceof CustomTabbedPane)) return false;
        ThemeOwner owner = SwingUtilities.getWindowAncestor(tabPane) instanceof ThemeOwner window ? window : Startup.mainFrameRef.get();
        return owner != null && owner.isCustomTabPanesMode();
    }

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
