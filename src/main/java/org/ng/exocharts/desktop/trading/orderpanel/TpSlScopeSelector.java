/*
 * Offers a two-button Entire/Partial toggle whose buttons share one ButtonGroup inside a tinted,
 * rounded panel. Clicking Entire reports true and Partial reports false to the supplied consumer,
 * and the selector keeps no further state of its own. The initial choice is kept only in the final
 * entireSelected field. The starting selection and selected style come from that field together
 * with OrdersTableModel.getRefreshGuard().
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class TpSlScopeSelector extends JPanel {
    private String entireLabel;
    private String partialLabel;
    private SmallToggleButton entireButton;
    private SmallToggleButton partialButton;
    private ButtonGroup buttonGroup;
    public final boolean entireSelected;
    public final Consumer<Boolean> onChange;

    public TpSlScopeSelector(boolean entireSelected, Consumer<Boolean> onChange) {
        super(new MigLayout("fill, novisualpadding, insets 2", "[fill]", "[fill]"));

        this.entireSelected = entireSelected;
        int i = OrdersTableModel.getRefreshGuard();

        this.onChange = onChange;
        this.entireLabel = "Entire";
        this.partialLabel = "Partial";

        // The style shades the background 10% darker in light themes and 10% lighter in dark
        // themes so the toggle group stands apart from the panel around it.
        putClientProperty("FlatLaf.style",
                "arc:$Component.arc;[light]background:shade($Panel.background,10%);[dark]background:tint($Panel.background,10%);");

        buttonGroup = new ButtonGroup();
        entireButton = createButton(entireLabel);
        partialButton = createButton(partialLabel);

        buttonGroup.add(entireButton);
        buttonGroup.add(partialButton);

        entireButton.addActionListener(e -> onChange.accept(true));
        partialButton.addActionListener(e -> onChange.accept(false));

        // With a guard value of 0, the selected style goes to Entire when entireSelected is true
        // and to Partial otherwise; any other guard value styles Partial.
        if (i == 0 && this.entireSelected) {
            entireButton.setSelectedStyle(true);
        } else {
            partialButton.setSelectedStyle(true);
        }

        add(entireButton);
        add(partialButton);
        buttonGroup.setSelected(entireButton.getModel(), this.entireSelected);
        // With a guard value of 0 the Partial model gets the opposite state of the Entire model,
        // so exactly one button ends up selected.
        buttonGroup.setSelected(partialButton.getModel(), i == 0 ? !this.entireSelected : this.entireSelected);
        repaint();
        revalidate();
    }

    @Override
    public void updateUI() {
        // also called from the superclass constructor, before the buttons exist
        int i = OrdersTableModel.getRefreshGuard();
        super.updateUI();

        // The buttons are still null while the superclass constructor runs, so on the guard-0 path
        // each one is refreshed only if it already exists.
        SmallToggleButton button = entireButton;
        if (i == 0) {
            if (button != null) entireButton.updateUI();
            button = partialButton;
            if (button == null) return;
            button = partialButton;
        }

        button.updateUI();
    }

    private SmallToggleButton createButton(String title) {
        return new SmallToggleButton(title);
    }
}
