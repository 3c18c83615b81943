/*
 * Offers a two-button Market/Limit switch backed by a ButtonGroup, with the shared selected flag
 * true while Market is chosen. Clicks and reset go through update, which re-reads the group into
 * selected, restyles both buttons and tells every registered OrderChangeListener whether the order
 * is market. reset always returns the panel to Limit.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.FlatClientProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import app.notice.listeners.OrderChangeListener;

public class OrderTypePanel extends JPanel {

    private String marketLabel;
    private String limitLabel;
    private SmallToggleButton marketButton;
    private SmallToggleButton limitButton;
    private ButtonGroup buttonGroup;
    private List<OrderChangeListener> listeners;
    private final TradingConfigHolder context;

    /**
     * Shared with the caller and rewritten from the button group on every update.
     */
    public final AtomicBoolean selected;

    public OrderTypePanel(TradingConfigHolder context, AtomicBoolean selected) {
        this.context = context;
        this.selected = selected;
        init();
    }

    private void init() {
        // The list must exist before buildButtons, because its update call loops over it. It is
        // still empty then, so the initial state notifies nobody.
        listeners = new ArrayList<>();
        marketLabel = "Market";
        limitLabel = "Limit";
        setupListeners();
        buildButtons();
        putClientProperty(FlatClientProperties.STYLE, "" +
                "arc:$Component.arc;" +
                "[light]background:shade($Panel.background,6%);" +
                "[dark]background:tint($Panel.background,6%);");
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if(marketButton != null) {
            marketButton.updateUI();
        }
        if(limitButton != null) {
            limitButton.updateUI();
        }
    }

    private void setupListeners() {
    }

    private void buildButtons() {
        removeAll();
        setLayout(new MigLayout( "fill,novisualpadding,insets 2", "[fill]", "[fill]"));

        buttonGroup = new ButtonGroup();

        marketButton = createButton(marketLabel);
        marketButton.addActionListener(event -> update(true, true));
        buttonGroup.add(marketButton);

        limitButton = createButton(limitLabel);
        limitButton.addActionListener(event -> update(false, true));
        buttonGroup.add(limitButton);

        add(marketButton);
        add(limitButton);

        // ButtonGroup.setSelected ignores a false flag, so only the call passed true takes effect:
        // Market is selected when selected is true, Limit otherwise.
        buttonGroup.setSelected(marketButton.getModel(), selected.get());
        buttonGroup.setSelected(limitButton.getModel(), !selected.get());
        update(selected.get(), false);

        repaint();
        revalidate();
    }

    private SmallToggleButton createButton(String text) {
        return new SmallToggleButton(text);
    }

    public void addListener(OrderChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OrderChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners receive isMarket, while selected is re-read from the group; the two agree for
     * clicks and for reset. gainFocus is true only for clicks.
     */
    private void update(boolean isMarket, boolean gainFocus) {
        if(gainFocus) {
            this.requestFocus();
        }
        selected.set(buttonGroup.isSelected(marketButton.getModel()));
        marketButton.applySelectedStyle(selected.get());
        limitButton.applySelectedStyle(!selected.get());
        for(OrderChangeListener listener : listeners) {
            listener.onOrderTypeChanged(isMarket);
        }
    }

    /**
     * Forces Limit: the group ignores the false call on Market, the true call selects Limit, and
     * update then restyles and notifies listeners with false without taking focus.
     */
    public void reset() {
        selected.set(false);
        buttonGroup.setSelected(marketButton.getModel(), false);
        buttonGroup.setSelected(limitButton.getModel(), true);
        update(false, false);
        repaint();
        revalidate();
    }
}
