/*
 * Places one component above a collapsible bottom area in a vertical split, with a compact toolbar
 * of Positions, Orders and Balances buttons along the south edge. Each button's action either
 * picks the matching card in a ContentSwitcher and expands the split, or clears all three buttons
 * and collapses it. The bottom area's height is remembered in dividerHeight while expanded and
 * restored on each expand. A component passed to the one-argument add becomes the top of the split
 * rather than a child of the panel.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.Component;
import java.awt.Dimension;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.docking.split.ResizableSplitPane;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.ui.core.components.common.account.widgets.ContentSwitcher;

public class SplitTogglePanel extends JPanel {
    private final ResizableSplitPane splitPane = new ResizableSplitPane();
    private final ContentSwitcher contentPanel;
    private final StateToggleButton positionsButton = new StateToggleButton();
    private final StateToggleButton ordersButton = new StateToggleButton();
    private final StateToggleButton balancesButton = new StateToggleButton();
    private final ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Preferred height of the bottom content in pixels, 260 at start; updated when the divider
     * moves while expanded and read on each expand.
     */
    private final AtomicInteger dividerHeight = new AtomicInteger(260);
    /**
     * Whether the bottom content is shown; the divider listener checks it so events caused by
     * collapsing are skipped.
     */
    private AtomicBoolean expanded = new AtomicBoolean(false);

    public SplitTogglePanel() {
        super(new MigLayout("fill, insets 0, hidemode 3"));

        // When the transparentPanels flag is set, the panel is left non-opaque.
        if (AppLogger2.transparentPanels)
            setOpaque(false);

        JToolBar mainToolbar = new JToolBar();
        contentPanel = new ContentSwitcher(positionsButton, ordersButton);

        // Horizontal, compact toolbar at the bottom
        mainToolbar.setFloatable(false);
        positionsButton.setText("Positions");
        positionsButton.putClientProperty("FlatLaf.styleClass", "small");
        registerToggle(positionsButton);
        mainToolbar.add(positionsButton);

        ordersButton.setText("Orders");
        ordersButton.putClientProperty("FlatLaf.styleClass", "small");
        registerToggle(ordersButton);
        mainToolbar.add(ordersButton);

        balancesButton.setText("Balances");
        balancesButton.putClientProperty("FlatLaf.styleClass", "small");
        registerToggle(balancesButton);
        mainToolbar.add(balancesButton);

        FillPanel toolbarPanel = new FillPanel();
        toolbarPanel.add(mainToolbar, "al leading");
        // The toolbar and the split pane are added through super.add, so they become children of
        // this panel rather than going into the split.
        super.add(toolbarPanel, DockLayout.dockSouth);

        // Initially display nothing
        splitPane.setContinuousLayout(true);
        splitPane.setBorder(null);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        contentPanel.setPreferredSize(new Dimension(10000, dividerHeight.get()));
        splitPane.setRightComponent(contentPanel);
        super.add(splitPane, DockLayout.dockCenter);

        // Records the content's actual height whenever the divider moves while expanded: dragging
        // until the content is 300 pixels tall stores 300, and the next expand restores that
        // height.
        splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, evt -> {
            if (!expanded.get())
                return; // ignore auto-collapsed events
            dividerHeight.set(contentPanel.getBounds().height);
        });

        // Starts collapsed, with no divider and the bottom content hidden until a button is used.
        setExpanded(false);
    }

    private void registerToggle(JToggleButton button) {
            button.addActionListener(e -> {
                // A selected source collapses the split pane, otherwise its content is shown
                boolean selected = false;
                if (e.getSource() == positionsButton) {
                    selected = positionsButton.isSelected();
                    if (!selected) {
                        positionsButton.setActive(true);
                        ordersButton.setActive(false);
                        balancesButton.setActive(false);
                        contentPanel.show("positions");
                    }
                } else if (e.getSource() == ordersButton) {
                    selected = ordersButton.isSelected();
                    if (!selected) {
                        positionsButton.setActive(false);
                        ordersButton.setActive(true);
                        balancesButton.setActive(false);
                        contentPanel.show("orders");
                    }
                } else if (e.getSource() == balancesButton) {
                    selected = balancesButton.isSelected();
                    if (!selected) {
                        positionsButton.setActive(false);
                        ordersButton.setActive(false);
                        balancesButton.setActive(true);
                        contentPanel.show("balances");
                    }
                }

                if (selected) {
                    positionsButton.setActive(false);
                    ordersButton.setActive(false);
                    balancesButton.setActive(false);
                    setExpanded(false);
                } else {
                    setExpanded(true);
                }
            });
        }

        private void setExpanded(boolean value) {
            expanded.set(value);
            if (value) {
                // Resize weight 1 gives any extra height to the top component, so the bottom keeps
                // its stored height; resetting to preferred sizes afterwards moves the divider to
                // match it.
                splitPane.setResizeWeight(1);
                splitPane.setDividerSize(4);
                contentPanel.setVisible(true);
                contentPanel.setPreferredSize(new Dimension(10000, dividerHeight.get()));
                splitPane.resetToPreferredSizes();
            } else {
                // Weight 0, a zero-size divider and hidden content let the top component take the
                // whole split.
                splitPane.setResizeWeight(0);
                splitPane.setDividerSize(0);
                contentPanel.setVisible(false);
            }
        }

    @Override
    public Component add(Component component) {
        splitPane.setLeftComponent(component);
        return component;
    }
}
