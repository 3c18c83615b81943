/*
 * A footer panel for the settings dialog with a Help button and three dialog buttons. It switches
 * between two states: a plain one with OK enabled and Cancel and Apply hidden, and an "Apply &
 * Rebuild" state with OK disabled and a warning-styled Apply. The constructor wires each button.
 * resetButtons and showApplyAndRebuild flip between the states. A one-pixel top border in the
 * theme's border colour is set when the panel is attached and redrawn on each look-and-feel
 * switch.
 */
package org.ng.exocharts.desktop.menu.chart;

import com.formdev.flatlaf.extras.components.FlatButton;
import com.formdev.flatlaf.util.ColorFunctions;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.benchmark2.DockLayout;

/**
 * Footer with Help on the left and Apply, Cancel and OK on the right. All three dialog buttons
 * close the window as its close button does; Apply runs its callback first.
 */
public class SettingsFooterPanel extends JPanel {
    private final FlatButton okButton;
    private final FlatButton cancelButton;
    private final FlatButton applyButton;
    /**
     * Runs only from Apply, and only when Apply is enabled and LafFlags.isPrimary() holds.
     */
    private final Runnable onApply;
    /**
     * Kept in a field so the same listener object is added and removed.
     */
    private final PropertyChangeListener lafListener = this::onLookAndFeelChanged;

    public SettingsFooterPanel(Runnable applyCallback) {
        onApply = applyCallback;
        setLayout(new MigLayout("fill, insets 0, hidemode 3"));

        FlatButton helpButton = new FlatButton();
        helpButton.setButtonType(FlatButton.ButtonType.help);
        helpButton.addActionListener(e -> SwingGL.openBrowser("https://help.example/hc/en-us/categories/360003443678-Desktop-Pro-user-manual"));
        helpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        JPanel leftButtonPanel = new JPanel(new MigLayout("insets 12 15 11 15, fill"));
        leftButtonPanel.add(helpButton);

        JPanel rightButtonPanel = new JPanel(new MigLayout("insets 11 15 11 15, fill"));

        okButton = new OkButton(this);
        okButton.setText("OK");
        okButton.setButtonType(FlatButton.ButtonType.none);
        // Lets OK become the root pane's default button.
        okButton.setDefaultCapable(true);
        okButton.addActionListener(e -> {
            try {
                Window window = SwingUtilities.windowForComponent(this);
                // windowForComponent gives null when the panel is in no window. The resulting
                // exception is swallowed, so the click then does nothing.
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            } catch (Exception ignored) {
            }
        });

        cancelButton = new FlatButton();
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(e -> {
            try {
                Window window = SwingUtilities.windowForComponent(this);
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            } catch (Exception ignored) {
            }
        });

        applyButton = new FlatButton();
        applyButton.setText("Apply");
        applyButton.setEnabled(false);
        // When LafFlags.isPrimary() holds, a disabled button or a throwing callback leaves the
        // window open. Otherwise the close is queued with invokeLater, so it runs after this
        // action event finishes.
        applyButton.addActionListener(e -> {
            boolean mainFlag = LafFlags.isPrimary();
            if (mainFlag) {
                if (!applyButton.isEnabled()) return;
                try {
                    onApply.run();
                } catch (Exception ignored) {
                    return;
                }
            }
            try {
                SwingUtilities.invokeLater(() -> {
                    Window window = SwingUtilities.windowForComponent(this);
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                });
            } catch (Exception ignored) {
            }
        });

        rightButtonPanel.add(applyButton);
        rightButtonPanel.add(cancelButton);
        rightButtonPanel.add(okButton);

        add(leftButtonPanel, DockLayout.dockWest);
        add(rightButtonPanel, DockLayout.dockEast);

        // Deferred to a later turn. addNotify also sets the border once the panel is attached.
        SwingUtilities.invokeLater(this::updateBorder);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        UIManager.addPropertyChangeListener(lafListener);
        updateBorder();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(lafListener);
    }

    void onLookAndFeelChanged(PropertyChangeEvent evt) {
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            updateBorder();
        }
    }

    /**
     * Takes Borders.color first. The fallbacks apply only when LafFlags.isSecondary() is false:
     * ContrastBorderColor, then Separator.foreground darkened by 5%.
     */
    void updateBorder() {
        boolean mainFlag = LafFlags.isSecondary();
        Color borderColor = UIManager.getColor("Borders.color");
        if (!mainFlag && borderColor == null) {
            borderColor = UIManager.getColor("Borders.ContrastBorderColor");
        }

        if (!mainFlag && borderColor == null) {
            borderColor = ColorFunctions.darken(UIManager.getColor("Separator.foreground"), 0.05f);
        }

        // The insets 1, 0, 0, 0 draw only a one-pixel top line.
        setBorder(new MatteBorder(1, 0, 0, 0, borderColor));
        revalidate();
        repaint();
    }

    /**
     * Returns to the plain state. Focus moves to the root pane before Cancel and Apply are hidden,
     * and Apply's style and text are restored for the next switch.
     */
    public void resetButtons() {
        okButton.getRootPane().requestFocus();
        okButton.setEnabled(true);
        cancelButton.setVisible(false);
        applyButton.setEnabled(false);
        applyButton.setVisible(false);
        applyButton.setStyleClass("");
        applyButton.setText("Apply");
    }

    /**
     * Queued through SwingGL.invokeLater. Enabling Apply here is what lets its handler reach
     * onApply.
     */
    public void showApplyAndRebuild() {
        SwingGL.invokeLater(() -> {
            okButton.setEnabled(false);
            cancelButton.setVisible(true);
            applyButton.setVisible(true);
            applyButton.setEnabled(true);
            applyButton.setStyleClass("warning");
            applyButton.setText("Apply & Rebuild");
        });
    }
}
