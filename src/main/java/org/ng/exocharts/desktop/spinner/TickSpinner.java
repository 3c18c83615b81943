/*
 * A fixed 86 by 18 pixel integer spinner for a tick count from 1 to 20000 in steps of 1, with a "
 * Tick *" label inside its text field and FlatLaf styling. The constructor builds an Integer
 * model, formats the editor, and attaches an Enter key listener and a ClusterMultiplierListener
 * for value changes. It then queues applyStyle on the event thread. addNotify restyles and
 * registers a UIManager listener for look and feel switches until removeNotify removes it.
 * loadClusterMultiplier copies the stored setting into the spinner, and increment and decrement
 * step by one within the bounds.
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

public class TickSpinner extends StyledSpinner {

    private boolean enabled = true;
    private  SpinnerUnitLabel prefixLabel = new SpinnerUnitLabel(" Tick *");
    private final int minTicks = 1;
    /**
     * defaultTickLimit is a compile-time constant, so maxTicks is 20000 here even though the
     * constant is declared further down.
     */
    private final int maxTicks = defaultTickLimit;
    private final int tickStep = 1;
    private static final int largeTickLimit = 99999;
    private static final int defaultTickLimit = 20000;
    private final PropertyChangeListener lookAndFeelListener = this::onLookAndFeelChanged;
    /**
     * True only while loadClusterMultiplier calls setValue, so change events fired during a
     * settings load can be told apart from user edits.
     */
    boolean updating = false;

    public TickSpinner(AtomicReference<ChartContext> contextRefw) {
        super();
        // Integer arguments select the int constructor, so the model holds Integer values, which
        // the (Integer) casts in increment and decrement need.
        SpinnerNumberModel model = new SpinnerNumberModel(minTicks, minTicks, maxTicks, tickStep);

        setModel(model);
        if (AppLogger2.transparentLabels) {
            prefixLabel.setOpaque(false);
        }
        prefixLabel.setFont(getFont().deriveFont(11f));

        JComponent editor = getEditor();
        JFormattedTextField textField = ((JSpinner.NumberEditor) editor).getTextField();
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        textField.setFont(textField.getFont().deriveFont(11f));

        setEditor(editor);
        // Width and height of the reused Dimension are replaced so preferred, minimum and maximum
        // sizes are all 86 by 18.
        Dimension size = getPreferredSize();
        size.width = 86;
        size.height = 18;
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);

        textField.setFocusable(true);
        textField.addKeyListener(new TickEnterListener(this));
        this.addChangeListener(new ClusterMultiplierListener(this, contextRefw));

        prefixLabel.putClientProperty(FlatClientProperties.STYLE, "foreground:$Exo.mainForeground;");
        // FlatLaf draws the label inside the field at its leading edge, in front of the number.
        textField.putClientProperty(FlatClientProperties.TEXT_FIELD_LEADING_COMPONENT, prefixLabel);
        prefixLabel.setVisible(true);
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
        // UIManager's listener list is static, so the listener lives only while the spinner is
        // displayable; removeNotify drops it so a detached spinner is not kept reachable.
        UIManager.addPropertyChangeListener(lookAndFeelListener);
        applyStyle();
    }

    @Override
    public void removeNotify() {

        super.removeNotify();
        UIManager.removePropertyChangeListener(lookAndFeelListener);

    }

    void onLookAndFeelChanged(PropertyChangeEvent evt) {

        if ("lookAndFeel".equals(evt.getPropertyName())) {
            applyStyle();
        }
    }

    void applyStyle() {

        this.putClientProperty(FlatClientProperties.STYLE, "background:$Exo.clickBgColor;buttonBackground:#ffffff00;foreground:$Exo.mainForeground;buttonArrowColor:$Exo.mainForeground;arrowType:chevron;buttonStyle:button;padding:0,0,0,0;");
        this.setBorder(new RoundedBorder(1, 1, 1, 1, "Component.disabledBorderColor", "Component.borderColor", 0, 2, 1, 2, 6,true));

        JComponent editor = getEditor();
        JFormattedTextField textField = ((JSpinner.NumberEditor) editor).getTextField();
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        textField.setFont(textField.getFont().deriveFont(11f));

        // Installs fresh UI delegates for the editor and field from the current look and feel and
        // refreshes them, then restores the fixed 86 by 18 size below.
        editor.updateUI();
        editor.revalidate();
        editor.repaint();
        textField.updateUI();
        textField.revalidate();
        textField.repaint();
        setEditor(editor);

        Dimension size = getPreferredSize();
        size.width = 86;
        size.height = 18;
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        textField.setFocusable(true);
        this.revalidate();
        this.repaint();
    }

    public void loadClusterMultiplier( AtomicReference<ChartContext> contextRefw) {

        try {
            updating = true;
            // The stored integer goes to the model unchecked, since SpinnerNumberModel.setValue
            // does not enforce bounds. Any exception, including one from an empty context
            // reference, is logged and the value is left as it was.
            setValue(contextRefw.get().getSettings().getInteger("clusterMultiplier"));
        } catch (Exception e) {
            AppLogger2.log.error(e);
        } finally {
            updating = false;
        }
    }

    public void increment() {

        // The model's setValue does not clamp, so Math.min does: at 20000 the sum 20001 is held at
        // 20000.
        setValue(Math.min(BigDecimal.valueOf((Integer) getValue())
                .add(BigDecimal.valueOf(tickStep)).stripTrailingZeros().intValue(), maxTicks));
    }

    public void decrement(){

        // At 1 the difference 0 is raised back to 1 by Math.max.
        setValue(Math.max(BigDecimal.valueOf((Integer) getValue())
                .subtract(BigDecimal.valueOf(tickStep)).stripTrailingZeros().intValue(), minTicks));
    }
}
