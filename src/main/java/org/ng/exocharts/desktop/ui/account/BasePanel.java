package org.ng.exocharts.desktop.ui.account;

import net.miginfocom.swing.MigLayout;

/**
 * Base of the order panels (the orders list's detail panel, the order editor and the order
 * entry form): the account panels' MigLayout JPanel under the name those panels extend.
 */
public class BasePanel extends LayoutPanel {

    public BasePanel(final MigLayout layoutManager) {
        super(layoutManager);
    }
}
