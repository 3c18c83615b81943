package org.ng.exocharts.desktop.ui.core.components.common.account.widgets;

import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.ng.exocharts.desktop.ui.account.widgets.BalancesPanel;

/**
 * The content under the bottom toggles of SplitTogglePanel: one card each for "positions",
 * "orders" and "balances", of which show(name) brings one to the front. A name without a card
 * leaves the shown card as it is.
 */
public class ContentSwitcher extends JPanel {
    private final CardLayout cards = new CardLayout();
    /**
     * The toggles that open the positions and orders cards; those panels mirror their state on
     * them.
     */
    private final JToggleButton positionsButton;
    private final JToggleButton ordersButton;

    public ContentSwitcher(JToggleButton positionsButton, JToggleButton ordersButton) {
        this.positionsButton = positionsButton;
        this.ordersButton = ordersButton;
        setLayout(cards);
        add(new BalancesPanel(), "balances");
    }

    public void show(String name) {
        cards.show(this, name);
    }
}
