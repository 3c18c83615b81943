/*
 * A fixed 86 by 18 pixel integer spinner for a TPO count from 1 to 200000 in steps of 1, with a "
 * TPO *" label inside its text field and FlatLaf styling. The constructor builds an Integer model,
 * formats the editor, attaches an Enter key listener and a ClusterMultiplierTpoListener, and
 * queues applyStyle. addNotify restyles and registers a UIManager listener for look and feel
 * switches, which removeNotify removes. Values arrive through loadClusterMultiplierTpo, which
 * raises updating, or setValueSilently, which raises updatingValue. increment and decrement step
 * by one within the bounds.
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

public class TpoSpinner extends StyledSpinner {

    private boolean enabled = true;
    private SpinnerUnitLabel prefixLabel = new SpinnerUnitLabel(" TPO *");
    private final int minTpo = 1;
    private final int maxTpo = 200000;
    private final int tpoStep = 1;

    // set while a value is set programmatically
    boolean updatingValue = false;
    /**
     * Kept as one instance so the listener removeNotify removes is the one addNotify added.
     */
    private final PropertyChangeListener lookAndFeelListener = this::onLookAndFeelChanged;
    /**
     * True only while loadClusterMultiplierTpo calls setValue; setValueSilently leaves it false
     * and uses updatingValue instead.
     */
    boolean updating =  false ;

    public TpoSpinner(AtomicReference<ChartContext> contextRefw) {
        super();
        // Integer arguments give an Integer-valued model, matching the (Integer) casts in
        // increment and decrement.
        SpinnerNumberModel model = new SpinnerNumberModel(minTpo, minTpo, maxTpo, tpoStep);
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

        // The reused Dimension gets a fixed 86 by 18, applied as preferred, minimum and maximum
        // size.
        Dimension size = getPreferredSize();
        size.width = 86;
        size.height = 18;
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);

        textField.addKeyListener(new TpoEnterListener(this));
        this.addChangeListener(new ClusterMultiplierTpoListener(this, contextRefw));

        prefixLabel.putClientProperty(FlatClientProperties.STYLE, "foreground:$Exo.mainForeground;");
        // FlatLaf places this label at the leading edge inside the text field, before the number.
        textField.putClientProperty(FlatClientProperties.TEXT_FIELD_LEADING_COMPONENT, prefixLabel);
        prefixLabel.setVisible(true);
        SwingUtilities.invokeLater(() -> applyStyle());
    }

    /**
     * This combines this class's own flag, which nothing here reassigns, with the state that
     * setEnabled sets.
     */
    @Override
    public boolean isEnabled() {
        return enabled && super.isEnabled();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // UIManager stores listeners statically, so registration is bounded by addNotify and
        // removeNotify to avoid keeping a detached spinner reachable.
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
        this.putClientProperty(FlatClientProperties.STYLE,
                "background:$Exo.clickBgColor;buttonBackground:#ffffff00;foreground:$Exo.mainForeground;buttonArrowColor:$Exo.mainForeground;arrowType:chevron;buttonStyle:button;padding:0,0,0,0;");
        this.setBorder(new RoundedBorder(1, 1, 1, 1,
                "Component.disabledBorderColor", "Component.borderColor", 0, 2, 1, 2, 6, true));

        JComponent editor = getEditor();
        JFormattedTextField textField = ((JSpinner.NumberEditor) editor).getTextField();
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        textField.setFont(textField.getFont().deriveFont(11f));

        // Installs new UI delegates for the editor and field under the current look and feel and
        // refreshes them, then restores the fixed size.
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

    public void loadClusterMultiplierTpo(AtomicReference<ChartContext> contextRefw) {
        try {
            updating = true;
            // SpinnerNumberModel.setValue does not enforce bounds, so the stored value is shown as
            // is. Any exception is logged, and finally clears updating.
            setValue(contextRefw.get().getSettings()
                    .getInteger("clusterMultiplierTPO"));
        } catch (Exception e) {
            AppLogger2.log.error(e);
        } finally {
            updating = false;
        }
    }

    public void increment() {
        // Math.min does the clamping the model's setValue skips: at 200000 an increment stays at
        // 200000.
        setValue(Math.min(BigDecimal.valueOf((Integer) getValue())
                .add(BigDecimal.valueOf(tpoStep)).stripTrailingZeros().intValue(), maxTpo));
    }

    public void decrement() {
        // At 1, subtracting 1 gives 0, which Math.max lifts back to 1.
        setValue(Math.max(BigDecimal.valueOf((Integer) getValue())
                .subtract(BigDecimal.valueOf(tpoStep)).stripTrailingZeros().intValue(), minTpo));
    }

    /**
     * The model fires change events synchronously inside setValue, so listeners run while
     * updatingValue is true; the flag is cleared once the call returns.
     */
    public void setValueSilently(int value) {
        updatingValue = true;
        setValue(value);
        updatingValue = false;
    }
}
