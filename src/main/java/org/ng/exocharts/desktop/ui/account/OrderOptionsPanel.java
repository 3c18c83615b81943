/*
 * Builds the order-option strip: Post, Reduce, Cond. and TP/SL toggles in a top row, plus a detail
 * area with 0.5/1/3 percent stop-loss and take-profit presets and Limit SL/TP toggles. Every
 * choice is written into AtomicBoolean and AtomicDouble holders owned by the caller, which other
 * code can also read and change. Reduce, Cond. and TP/SL clicks call refresh and then
 * onChange(true). refresh re-reads the shared flags and sets which buttons show and which are
 * selected, depending on config.isRunning() and hasPosition. It must run after those flags change
 * elsewhere for the buttons to match them.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.FlatClientProperties;
import com.formdev.flatlaf.extras.components.FlatButton;
import com.google.common.util.concurrent.AtomicDouble;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;

public class OrderOptionsPanel extends JPanel {
    private final JToggleButton postOnlyButton;
    private final JToggleButton reduceButton;
    private JToggleButton tpSlButton;
    private JToggleButton condButton;
    /**
     * An empty-text toggle with no listener. refresh adds it to the top row only when running with
     * a position, filling Post's slot.
     */
    private JToggleButton placeholderButton;

    private final Instrument config;
    /**
     * Laid out in two 50% columns: row 0 holds the captions, row 1 the preset toolbars, and row 2
     * the Limit SL and Limit TP bars.
     */
    private final JPanel detailPanel = new JPanel(new MigLayout("gap 0, insets 0, hidemode 0, fillx", "[fill]", "")); // Use hidemode 0 for MigLayout
    /**
     * hidemode 3 makes hidden toggles take no space, so the visible ones close up.
     */
    private final JPanel topRow = new JPanel(new MigLayout("fillx, insets 0, gap 0, hidemode 3"));
    private final JToolBar stopToolBar = new JToolBar();
    private final JToolBar takeProfitToolBar = new JToolBar();

    /**
     * Stop-loss buttons are built with false and take-profit buttons with true. At most one button
     * of each trio is active at a time, as tracked by isActive.
     */
    final SignButton stopLoss05 = new SignButton(false);
    final SignButton stopLoss1 = new SignButton(false);
    final SignButton stopLoss3 = new SignButton(false);
    final SignButton takeProfit05 = new SignButton(true);
    final SignButton takeProfit1 = new SignButton(true);
    final SignButton takeProfit3 = new SignButton(true);

    final JToolBar limitTpBar = new JToolBar(); // Limit TP button container
    final JToolBar limitSlBar = new JToolBar(); // Limit SL button container

    private final SignButton limitTpButton = new SignButton(true);
    private final SignButton limitSlButton = new SignButton(false);

    /**
     * These holders are shared with the caller: listeners write them, and refresh reads and
     * corrects them.
     */
    private final AtomicBoolean hasPosition;
    private final AtomicBoolean reduceOnly;
    private final AtomicBoolean postOnly;
    private final AtomicBoolean tpSlEnabled;
    private final AtomicBoolean condEnabled;

    /**
     * Percent set by the active preset (0.5, 1 or 3). It is 0 when no preset on that side is
     * active.
     */
    final AtomicDouble stopLossPercent;
    final AtomicDouble takeProfitPercent;
    private final AtomicBoolean stopLimitEnabled;
    private final AtomicBoolean takeProfitLimitEnabled;
    private final Consumer<Boolean> onChange;
    /**
     * These and the preset buttons and limit bars are not private, so code in this package, such
     * as the label click listeners built with this panel, can use them.
     */
    final JLabel stopLabel = new JLabel("Stop");
    final JLabel takeProfitLabel = new JLabel("Take profit");

    private final String stopStyle = "[light]foreground:desaturate($Actions.Red,10%);" +
            "[dark]foreground:desaturate($Actions.Red,10%);";
    private final String takeProfitStyle = "[light]foreground:desaturate($Actions.Green,10%);" +
            "[dark]foreground:desaturate($Actions.Green,10%);";
    /**
     * A caption takes this style while its side has no active preset, and stopStyle or
     * takeProfitStyle while one is; font: -2 is appended each time.
     */
    private final String disabledStyle = "foreground:$Label.disabledForeground;";

    public OrderOptionsPanel(Instrument config,
                             AtomicBoolean hasPosition,
                             AtomicBoolean reduceOnly,
                             AtomicBoolean postOnly,
                             AtomicBoolean tpSlEnabled,
                             AtomicDouble stopLossPercent,
                             AtomicDouble takeProfitPercent,
                             AtomicBoolean condEnabled,
                             AtomicBoolean stopLimitEnabled,
                            AtomicBoolean takeProfitLimitEnabled,
                             Consumer<Boolean> onChange) {
        // wrap puts topRow and detailPanel on separate rows; hidemode 3 lets a hidden detailPanel
        // take no height.
        super(new MigLayout("fillx, insets 0, gap 0, hidemode 3, wrap"));
        this.config = config;
        this.hasPosition = hasPosition;
        this.reduceOnly = reduceOnly;
        this.postOnly = postOnly;
        this.tpSlEnabled = tpSlEnabled;
        this.condEnabled = condEnabled;
        this.stopLossPercent = stopLossPercent;
        this.takeProfitPercent = takeProfitPercent;
        this.stopLimitEnabled = stopLimitEnabled;
        this.takeProfitLimitEnabled = takeProfitLimitEnabled;
        this.onChange = onChange;

        postOnlyButton = createToggle("Post", true);
        postOnlyButton.setToolTipText("Toggle Post-Only mode (Limit orders)");
        // Post only writes postOnly; it calls neither refresh nor onChange.
        postOnlyButton.addActionListener(e -> postOnly.set(postOnlyButton.isSelected()));
        topRow.add(postOnlyButton, "w 33%, alignx leading, pushx");
        reduceButton = createToggle("Reduce", true);
        reduceButton.setToolTipText("<html>Reduce - will only close existing positions<br>" +
                "You can close only active positions size<br>" +
                "Any amount larger than open positions will be cancelled</html>");
        // If the instrument is running when the panel is built, Reduce gets no listener and is
        // never added to the top row; refresh also keeps it hidden in that mode.
        if (!config.isRunning()) {
            reduceButton.addActionListener(e -> {
                reduceOnly.set(reduceButton.isSelected());
                // Reduce and TP/SL exclude each other: turning Reduce on clears tpSlEnabled, and
                // refresh then unselects TP/SL and hides the detail panel.
                if (reduceOnly.get()) {
                    tpSlEnabled.set(false);
                }
                refresh();
                onChange.accept(true);
            });
            topRow.add(reduceButton, "w 33%, alignx trailing, pushx");
        }

        placeholderButton = createToggle(" ", false);
        condButton = createToggle("Cond.", true);
        condButton.addActionListener(e -> {
            condEnabled.set(condButton.isSelected());
            refresh();
            onChange.accept(true);
        });
        topRow.add(condButton, "w 33%, alignx trailing");
        tpSlButton = createToggle("TP/SL", false);
        // Turning TP/SL on clears reduceOnly, and refresh then unselects Reduce and shows
        // detailPanel. Both branches refresh, and onChange fires either way.
        tpSlButton.addActionListener(e -> {
            tpSlEnabled.set(tpSlButton.isSelected());
            if (tpSlEnabled.get()) {
                if (reduceOnly.get()) {
                    reduceOnly.set(false);
                }
                refresh();
            } else {
                refresh();
            }
            onChange.accept(true);
        });
        topRow.add(tpSlButton, "w 33%, alignx trailing");
        add(topRow, "gapy 0 0, growx, pushx"); // Add topRow with horizontal growth

        add(detailPanel, "gapy 10 0, growx");
        detailPanel.setVisible(false); // Keep initially hidden

        stopLabel.putClientProperty(FlatClientProperties.STYLE, disabledStyle + "font: -2;");
        takeProfitLabel.putClientProperty(FlatClientProperties.STYLE, disabledStyle + "font: -2;");

        stopLabel.setToolTipText("Disable Stop Loss");
        takeProfitLabel.setToolTipText("Disable Take Profit");

        takeProfitLabel.addMouseListener(new TakeProfitLabelClickListener(this));
        stopLabel.addMouseListener(new StopLabelClickListener(this));

        detailPanel.add(stopLabel, "cell 0 0, w 50%");
        detailPanel.add(takeProfitLabel, "cell 1 0, w 50%, al trailing");
        stopToolBar.setFloatable(false);
        stopToolBar.add(stopLoss05);
        stopToolBar.add(stopLoss1);
        stopToolBar.add(stopLoss3);

        // Each preset passes its own percent; clicking the already active preset clears it
        // instead.
        stopLoss05.addActionListener(e -> applyStopLoss(0.5, stopLoss05));
        stopLoss1.addActionListener(e -> applyStopLoss(1, stopLoss1));
        stopLoss3.addActionListener(e -> applyStopLoss(3, stopLoss3));

        stopLoss05.setText("0.5%");
        stopLoss1.setText("1%");
        stopLoss3.setText("3%");

        stopLoss05.setToolTipText("Enable Stop Loss at 0.5%");
        stopLoss1.setToolTipText("Enable Stop Loss at 1%");
        stopLoss3.setToolTipText("Enable Stop Loss at 3%");

        detailPanel.add(stopToolBar, "cell 0 1, w 50%");
        takeProfit05.setText("0.5%");
        takeProfit1.setText("1%");
        takeProfit3.setText("3%");

        takeProfit05.setToolTipText("Enable Take Profit at 0.5%");
        takeProfit1.setToolTipText("Enable Take Profit at 1%");
        takeProfit3.setToolTipText("Enable Take Profit at 3%");

        takeProfit05.addActionListener(e -> applyTakeProfit(0.5, takeProfit05));
        takeProfit1.addActionListener(e -> applyTakeProfit(1, takeProfit1));
        takeProfit3.addActionListener(e -> applyTakeProfit(3, takeProfit3));

        takeProfitToolBar.setFloatable(false);
        takeProfitToolBar.addSeparator();
        takeProfitToolBar.add(takeProfit05);
        takeProfitToolBar.add(takeProfit1);
        takeProfitToolBar.add(takeProfit3);
        detailPanel.add(takeProfitToolBar, "cell 1 1, w 50%, al trailing");

        // Configure Limit buttons (initially hidden)
        limitTpButton.setText("Limit TP");
        limitSlButton.setText("Limit SL");
        limitTpButton.addActionListener(e-> toggleTakeProfitLimit(limitTpButton));
        limitSlButton.addActionListener(e-> toggleStopLimit(limitSlButton));

        // Colours are read from UIManager once, here, and written into the HTML as hex strings.
        limitTpButton.setToolTipText("<html>Will place a <span style='color:" + ExoLAFColors.toHex(UIManager.getColor("Actions.Green")) + "'>Partial Take Profit</span>" +
                " as a <span style='color:" + ExoLAFColors.toHex(UIManager.getColor("Component.linkColor")) + "'>Limit order</span>" +
                "<br/><br/>Note: there is no size option, so it will create TP " +
                "<br/>with the quantity of what order actually fills." +
                "<br/><br/></html>");
        limitSlButton.setToolTipText("<html>Will place a <span style='color:" + ExoLAFColors.toHex(UIManager.getColor("Actions.Red")) + "'>Partial Stop Loss</span>" +
                " as a <span style='color:" + ExoLAFColors.toHex(UIManager.getColor("Component.linkColor")) + "'>Limit order</span>" +
                "<br/><br/>There is no size option, so it will create SL order " +
                "<br/>with the quantity of what order actually fills." +
                "<br/><br/><span style='color:" + ExoLAFColors.toHex(UIManager.getColor("Label.disabledForeground")) + "'>Note: It is rare case to place SL orders as a Limit,</span>" +
                "<br/> <span style='color:" + ExoLAFColors.toHex(UIManager.getColor("Label.disabledForeground")) + "'>unless you fully understand implications.</span>" +
                "<br/><br/></html>");

        // Limit TP sits in row 2 under the take-profit column and Limit SL under the stop column.
        // Each bar is visible only while a preset on its side is active.
        limitTpBar.setFloatable(false);
        limitTpBar.add(limitTpButton);
        limitTpBar.setVisible(false); // Initially hidden
        detailPanel.add(limitTpBar, "cell 1 2, w 50%, al trailing");

        limitSlBar.setFloatable(false);
        limitSlBar.add(limitSlButton);
        limitSlBar.setVisible(false); // Initially hidden
        detailPanel.add(limitSlBar, "cell 0 2, w 50%, al trailing");
        // refresh runs last, once every component exists, to set the initial visibility and
        // selection from the shared flags.
        repaint();
        revalidate();
        refresh();
    }

    /**
     * Clicking the active preset turns that side off: the percent goes to 0, the caption is dimmed
     * and the Limit SL bar is hidden.
     */
    private void applyStopLoss(double value, SignButton selectedButton) {
        this.requestFocus();
        if (selectedButton.isActive()) {
            stopLossPercent.set(0);
            setButtonSelected(selectedButton, false);
            stopLabel.putClientProperty(FlatClientProperties.STYLE, disabledStyle + "font: -2;");
            // Hiding the bar leaves stopLimitEnabled and the Limit SL button's active state
            // unchanged.
            limitSlBar.setVisible(false);
        } else {
            // Clearing all three before activating one keeps a single preset active. Example: with
            // 1% active, clicking 3% turns 1% off, shows the Limit SL bar, sets stopLossPercent to
            // 3 and colours the caption red.
            setButtonSelected(stopLoss05, false);
            setButtonSelected(stopLoss1, false);
            setButtonSelected(stopLoss3, false);
            limitSlBar.setVisible(true); // Show Limit SL button
            stopLossPercent.set(value);
            setButtonSelected(selectedButton, true);
            stopLabel.putClientProperty(FlatClientProperties.STYLE, stopStyle + "font: -2;");
        }
    }

    /**
     * Mirrors applyStopLoss for the take-profit trio, takeProfitPercent, the Limit TP bar and the
     * green caption style.
     */
    private void applyTakeProfit(double value, SignButton selectedButton) {
        this.requestFocus();
        if (selectedButton.isActive()) {
            takeProfitPercent.set(0);
            setButtonSelected(selectedButton, false);
            takeProfitLabel.putClientProperty(FlatClientProperties.STYLE, disabledStyle + "font: -2;");
            limitTpBar.setVisible(false);
        } else {
            setButtonSelected(takeProfit05, false);
            setButtonSelected(takeProfit1, false);
            setButtonSelected(takeProfit3, false);
            limitTpBar.setVisible(true);
            setButtonSelected(selectedButton, true);
            takeProfitPercent.set(value);
            takeProfitLabel.putClientProperty(FlatClientProperties.STYLE, takeProfitStyle + "font: -2;");
        }
    }

    /**
     * Flips the Limit SL button and keeps stopLimitEnabled equal to its new active state;
     * toggleTakeProfitLimit does the same for Limit TP.
     */
    private void toggleStopLimit(SignButton selectedButton) {
        this.requestFocus();
        if (selectedButton.isActive()) {
            setButtonSelected(selectedButton, false);
            stopLimitEnabled.set(false);
        } else {
            setButtonSelected(selectedButton, true);
            stopLimitEnabled.set(true);
        }
    }

    private void toggleTakeProfitLimit(SignButton selectedButton) {
        this.requestFocus();
        if (selectedButton.isActive()) {
            setButtonSelected(selectedButton, false);
            takeProfitLimitEnabled.set(false);
        } else {
            setButtonSelected(selectedButton, true);
            takeProfitLimitEnabled.set(true);
        }
    }

    private void setButtonSelected(SignButton button, boolean selected) {
        button.setActive(selected);
    }

    /**
     * Can run any number of times: the placeholder is removed first and re-added at most once per
     * call, so it never appears twice.
     */
    public void refresh() {
        topRow.remove(placeholderButton);
        // Running mode: Reduce and Cond. are always hidden. TP/SL and the detail panel are hidden
        // while there is a position or a condition.
        if (config.isRunning()) {
            reduceButton.setVisible(false);
            if (hasPosition.get() || condEnabled.get()) {
                detailPanel.setVisible(false);
                tpSlButton.setVisible(false);
            } else {
                detailPanel.setVisible(tpSlEnabled.get());
                tpSlButton.setVisible(true);
            }
            tpSlButton.setSelected(tpSlEnabled.get());
            condButton.setSelected(condEnabled.get());
            condButton.setVisible(false);
            // With a position, Post is hidden and the placeholder takes a 33% slot and ends the
            // row.
            if (hasPosition.get()) {
                postOnlyButton.setVisible(false);
                topRow.add(placeholderButton, "w 33%, pushx, wrap");
                postOnlyButton.setSelected(postOnly.get());
            } else {
                postOnlyButton.setVisible(true);
                postOnlyButton.setSelected(postOnly.get());
            }
        } else {
            tpSlButton.setVisible(true);
            // Not running: TP/SL, Reduce and Cond. are always visible; only Post depends on the
            // position and is hidden while one is held.
            if (hasPosition.get()) {// in position mode
                reduceButton.setVisible(true);
                postOnlyButton.setVisible(false);
                condButton.setVisible(true);
            } else {
                reduceButton.setVisible(true);
                postOnlyButton.setVisible(true);
                condButton.setVisible(true);
            }

            // Reduce wins when both flags are set: tpSlEnabled is cleared here, so the next check
            // sees false and leaves reduceOnly on.
            if (reduceOnly.get()) {
                reduceButton.setSelected(true);
                tpSlEnabled.set(false);
            } else {
                reduceButton.setSelected(false);
            }

            if (tpSlEnabled.get()) {
                reduceButton.setSelected(false);
                reduceOnly.set(false);
            }
            tpSlButton.setSelected(tpSlEnabled.get());
            condButton.setSelected(condEnabled.get());

            detailPanel.setVisible(tpSlEnabled.get());

            postOnlyButton.setSelected(postOnly.get());
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (postOnlyButton != null) postOnlyButton.updateUI();
        if (reduceButton != null) reduceButton.updateUI();
    }

    /**
     * Does nothing while TP/SL is on. Otherwise it deactivates all six presets, zeroes both
     * percents and dims both captions. The limit bars, limit buttons and their flags are left as
     * they are.
     */
    public void resetStopTakeProfit() {
        if (tpSlEnabled.get()) {
            return;
        }
        setButtonSelected(stopLoss05, false);
        setButtonSelected(stopLoss1, false);
        setButtonSelected(stopLoss3, false);
        setButtonSelected(takeProfit05, false);
        setButtonSelected(takeProfit1, false);
        setButtonSelected(takeProfit3, false);
        stopLossPercent.set(0);
        takeProfitLabel.putClientProperty(FlatClientProperties.STYLE, disabledStyle + "font: -2;");
        takeProfitPercent.set(0);
        stopLabel.putClientProperty(FlatClientProperties.STYLE, disabledStyle + "font: -2;");
    }

    /**
     * With every background set to null, a toggle's state shows only through its text colour.
     * Post, Reduce and Cond. pass true; TP/SL and the placeholder pass false.
     */
    private PlainToggleButton createToggle(String text, boolean stretch) {
        PlainToggleButton button = new PlainToggleButton();
        button.setText(text);
        button.putClientProperty(FlatClientProperties.STYLE_CLASS, "small");
        button.setButtonType(FlatButton.ButtonType.borderless);

        // Top and bottom margin in pixels.
        int padding = 1;

        // selected toggles are shown in the accent colour when stretch is set
        button.putClientProperty(FlatClientProperties.STYLE, ""
                + "arc:$Component.arc;"
                + "borderWidth:0;"
                + "background:null;"
                + "selectedBackground:null;"
                + "[light]foreground:lighten($Label.disabledForeground,5%);"
                + "[dark]foreground:darken($Label.disabledForeground,5%);"
                + "toolbar.pressedBackground:null;"
                + "toolbar.selectedBackground:null;"
                + "toolbar.hoverBackground:null;"
                + (stretch
                        ? "toolbar.selectedForeground:$ExoYellow;"
                                + "toolbar.pressedForeground:$ExoYellow;"
                        : "toolbar.selectedForeground:$Label.foreground;"
                                + "toolbar.pressedForeground:$Label.foreground;")
                // Three pixels aside let Post, Reduce, Cond. and TP/SL fit the account panel's
                // 190 px column together.
                + "margin:" + padding + ",3," + padding + ",3;"
        );
        return button;
    }

    public boolean isPostOnly() {
        return postOnly.get();
    }

    public boolean isTpSlEnabled() {
        return tpSlEnabled.get();
    }


}
