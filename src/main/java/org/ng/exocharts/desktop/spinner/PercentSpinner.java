/*
 * A fixed 75 by 18 pixel spinner for a percentage from 0.01 to 10 in steps of 0.01, with a " % "
 * label inside its text field and FlatLaf styling. The constructor installs a double-valued number
 * model and sizes and styles the editor. It adds an Enter key listener and a
 * PercClusterMultiplierListener for value changes, then defers applyStyle to the event thread.
 * applyStyle runs again from addNotify, and on look and feel changes while the spinner is
 * displayable, because addNotify and removeNotify register and drop a UIManager listener.
 * loadPercentClusterMultiplier fills the value from chart settings, and increment and decrement
 * step it in decimal arithmetic with clamping.
 */
package org.ng.exocharts.desktop.spinner;

import com.formdev.flatlaf.FlatClientProperties;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.docking.RoundedBorder;
import org.ng.exocharts.desktop.menu.ChartContext;

public class PercentSpinner extends StyledSpinner {

    private boolean enabled = true;
    private SpinnerUnitLabel prefixLabel = new SpinnerUnitLabel(" % ");
    /**
     * Because these constants are doubles, the model below holds Double values, which the (Double)
     * casts in increment and decrement rely on.
     */
    private final double minPercent = 0.01;
    private final double maxPercent = 10.0;
    private final double percentStep = 0.01;

    // Create spinner model for percentage
    private SpinnerNumberModel spinnerModel = new SpinnerNumberModel(
            minPercent,     // initial value
            minPercent,     // minimum value
            maxPercent,     // maximum value
            percentStep     // step size
    );

    /**
     * The listener is kept in a field so that removeNotify removes the same instance addNotify
     * added; a new method reference would be a different object and would not match.
     */
    private final PropertyChangeListener lookAndFeelListener = this::onLookAndFeelChanged;
    /**
     * True only while loadPercentClusterMultiplier calls setValue, so code reacting to the change
     * events fired then can tell a settings load from a user edit.
     */
    boolean updating = false;

    public PercentSpinner(AtomicReference<ChartContext> contextRef) {
        super();
        setModel(spinnerModel);
        if (AppLogger2.transparentLabels) {
            prefixLabel.setOpaque(false);
        }
        prefixLabel.setFont(getFont().deriveFont(11f));

        JComponent editor = getEditor();
        // The cast holds because setModel with a SpinnerNumberModel makes JSpinner create a
        // NumberEditor when no editor was set explicitly.
        JFormattedTextField textField = ((JSpinner.NumberEditor) editor).getTextField();
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        textField.setFont(textField.getFont().deriveFont(11f));
        setEditor(editor);

        // Only the Dimension object is reused. Its width and height are overwritten so preferred,
        // minimum and maximum are all 75 by 18, and layouts can neither stretch nor shrink the
        // spinner.
        Dimension size = getPreferredSize();
        size.width = 75;
        size.height = 18;
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);

        textField.addKeyListener(new PercentEnterListener(this));
        this.addChangeListener(new PercClusterMultiplierListener(this, contextRef));

        prefixLabel.putClientProperty(FlatClientProperties.STYLE, "foreground:$Exo.mainForeground;");
        // FlatLaf draws this label inside the text field at its leading edge, so the percent sign
        // sits before the number.
        textField.putClientProperty(FlatClientProperties.TEXT_FIELD_LEADING_COMPONENT, prefixLabel);
        prefixLabel.setVisible(true);
        // Deferring the call lets styling run on the event thread after construction has finished,
        // on top of the call made from addNotify.
        SwingUtilities.invokeLater(() -> applyStyle());
    }

    /**
     * This combines this class's own flag, which nothing here reassigns, with the component's
     * enabled state, so calling setEnabled changes the result.
     */
    @Override
    public boolean isEnabled() {
        return enabled && super.isEnabled();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // UIManager keeps its listeners in a static list, so registration lasts only while the
        // spinner is displayable. Leaving the listener registered would keep a detached spinner
        // reachable.
        UIManager.addPropertyChangeListener(lookAndFeelListener);
        applyStyle();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(lookAndFeelListener);
    }

    void onLookAndFeelChanged(PropertyChangeEvent evt) {
        // UIManager reports other property names too, and only a switch of look and feel installs
        // new UI delegates that need restyling.
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            applyStyle();
        }
    }

    void applyStyle() {
        this.putClientProperty(FlatClientProperties.STYLE,
                "background:$Exo.clickBgColor;buttonBackground:#ffffff00;foreground:$Exo.mainForeground;buttonArrowColor:$Exo.mainForeground;arrowType:chevron;buttonStyle:button;padding:0,0,0,0;");
        this.setBorder(new RoundedBorder(1, 1, 1, 1,
                "Component.disabledBorderColor", "Component.borderColor", 1, 2, 0, 2, 6, true));

        JComponent editor = getEditor();
        JFormattedTextField textField = ((JSpinner.NumberEditor) editor).getTextField();
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        textField.setFont(textField.getFont().deriveFont(11f));

        // Reinstalls the editor's and field's UI delegates from the current look and feel, then
        // revalidates and repaints them so the new look shows at once.
        editor.updateUI();
        editor.revalidate();
        editor.repaint();
        textField.updateUI();
        textField.revalidate();
        textField.repaint();
        setEditor(editor);

        // Reapplies the fixed 75 by 18 size after the new style and border are set.
        Dimension size = getPreferredSize();
        size.width = 75;  // Consistent with constructor
        size.height = 18;
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        textField.setFocusable(true);
        this.revalidate();
        this.repaint();
    }

    public void loadPercentClusterMultiplier(AtomicReference<ChartContext> contextRef) {
        try {
            updating = true;
            // Any exception, including one from an empty context reference, is logged and leaves
            // the current value; finally clears updating on both paths.
            double value = contextRef.get().getSettings()
                    .getDouble("percClusterMultiplier");
            // Convert from internal representation (value * 100) to display percentage
            double displayValue = BigDecimal.valueOf(value * 0.01)
                    .stripTrailingZeros().doubleValue();
            // A stored 100 becomes 1.0 and a stored 5 becomes 0.05. SpinnerNumberModel.setValue
            // does not check the bounds, so a stored value outside 1 to 1000 is shown as is.
            setValue(displayValue);
        } catch (Exception e) {
            AppLogger2.log.error(e);
        } finally {
            updating = false;
        }
    }

    public void increment() {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so the step is added
        // as decimals: 0.29 plus 0.01 gives 0.3.
        double currentValue = BigDecimal.valueOf((Double) getValue()).doubleValue();
        double newValue = BigDecimal.valueOf(currentValue)
                .add(BigDecimal.valueOf(percentStep))
                .stripTrailingZeros()
                .doubleValue();
        // The model's setValue does not clamp, so Math.min keeps the result at or below 10.0; an
        // increment at 10.0 leaves it at 10.0.
        setValue(Math.min(newValue, maxPercent));
    }

    public void decrement() {
        double currentValue = BigDecimal.valueOf((Double) getValue()).doubleValue();
        double newValue = BigDecimal.valueOf(currentValue)
                .subtract(BigDecimal.valueOf(percentStep))
                .stripTrailingZeros()
                .doubleValue();
        // At the minimum, 0.01 minus 0.01 gives 0, which Math.max raises back to 0.01.
        setValue(Math.max(newValue, minPercent));
    }
}
