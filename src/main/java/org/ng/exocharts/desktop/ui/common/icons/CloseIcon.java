package org.ng.exocharts.desktop.ui.common.icons;

import com.formdev.flatlaf.icons.FlatTabbedPaneCloseIcon;

/**
 * Close button icon of the tab panes (Startup installs it as TabbedPane.closeIcon): FlatLaf's tab
 * close icon. It reads its sizes and colours from the TabbedPane.close* defaults when it is
 * created, which is why Startup creates a new one after every look-and-feel change.
 */
public class CloseIcon extends FlatTabbedPaneCloseIcon {
}
