/*
 * A modeless settings dialog that hosts a ChartPanel editor for one browser node and keeps its
 * size and position in a user Preferences node between sessions. The constructor restores the
 * stored bounds and records the dialog as activeInstance. showNode then builds the editor and, on
 * some paths, a custom header, and selectItem forwards a tab or tab:item path to that editor. The
 * static closeActive, closeAll and disposeAll close or dispose the instances held in the two
 * static fields. Hiding the dialog writes its bounds back. A UIManager listener, attached only
 * while the dialog is displayable, recolours the title on each look-and-feel switch.
 */
package org.ng.exocharts.desktop.menu.chart;

import com.formdev.flatlaf.util.SystemInfo;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.function.Consumer;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures;
import org.ng.exocharts.desktop.docking.BaseDialog;
import org.ng.exocharts.desktop.menu.WindowSetup;

public class SettingsDialog extends BaseDialog {
    /**
     * Package-visible. closeAll hides it and disposeAll disposes it. Within this class it is only
     * ever set to null.
     */
    static SettingsDialog sharedInstance = null;
    /**
     * Every constructor call overwrites this, so it names the most recently built dialog. That
     * dialog is the only one closeActive and resetActive act on.
     */
    private static SettingsDialog activeInstance = null;
    private final String preferencesNode;
    /**
     * May be null. It runs on each look-and-feel switch before the title is recoloured.
     */
    private final Runnable lookAndFeelCallback;
    /**
     * Null until showNode runs. selectItem, resetEditor, commitEditor and refreshLayout all
     * dereference it, so showNode must be called first.
     */
    private ChartPanel editor;
    /**
     * Created empty here so the look-and-feel listener can recolour it before showNode adds it to
     * a header.
     */
    private final JLabel titleLabel;
    /**
     * Held in a field so addNotify and removeNotify add and remove the same listener object.
     */
    private final PropertyChangeListener lafListener;
    /**
     * The settings of the chart the dialog was opened for; null while it edits none.
     */
    private ChartSettings chartSettings;

    /**
     * Width and height default to the scaled sizes on first use, e.g. 800 at 150% scaling gives
     * 1200. Stored values are used as saved. The stored position is applied only when
     * LafFlags.isSecondary() is false.
     */
    public SettingsDialog(Window owner, String preferencesNode, int defaultWidth, int defaultHeight, Runnable doneCallback, Runnable lookAndFeelCallback, boolean showOnLocation) {
        super(owner, "Settings", Dialog.ModalityType.MODELESS);
        boolean mainFlag = LafFlags.isSecondary();
        titleLabel = new JLabel("");
        lafListener = this::onLookAndFeelChanged;
        // A newer dialog replaces this one as the target of closeActive and resetActive without
        // closing it.
        activeInstance = this;
        this.preferencesNode = preferencesNode;
        this.lookAndFeelCallback = lookAndFeelCallback;

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImages(IconResources.windowIcons);
        setMinimumSize(new Dimension(200, 200));

        addWindowListener(new WindowCloseListener(this, showOnLocation, doneCallback));

        var prefs = Preferences.userRoot().node(preferencesNode);
        int width = prefs.getInt("width", UIScale.scale(defaultWidth));
        int height = prefs.getInt("height", UIScale.scale(defaultHeight));
        // A stored position of exactly 0,0 is read the same as no stored position.
        int x = prefs.getInt("x", 0);
        int y = prefs.getInt("y", 0);

        setSize(width, height);
        if (!mainFlag) {
            // Without stored coordinates the dialog is centred on its owner and not configured further
            if (x == 0 && y == 0) {
                setLocationRelativeTo(owner);
                return;
            }
            setLocation(x, y);
        }

        // Not reached when the dialog was centred on its owner above.
        WindowSetup.configure(this, false);
    }

    public SettingsDialog(String preferencesNode, int defaultWidth, int defaultHeight, Runnable doneCallback, Runnable lookAndFeelCallback, boolean showOnLocation) {
        this(findOwnerWindow(), preferencesNode, defaultWidth, defaultHeight, doneCallback, lookAndFeelCallback, showOnLocation);
    }

    /**
     * Returns the focused window. Only when LafFlags.isPrimary() holds and no window has focus
     * does it fall back to the first visible Frame in Frame.getFrames() order. If there is none,
     * it returns null.
     */
    private static Window findOwnerWindow() {
        boolean mainFlag = LafFlags.isPrimary();
        Window focusedWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        if (!mainFlag || focusedWindow != null) {
            return focusedWindow;
        }

        for (Frame frame : Frame.getFrames()) {
            if (frame.isVisible()) {
                return frame;
            }
        }
        return null;
    }

    /**
     * Replaces everything in contentPanel, so a second call discards the previous editor. The
     * editor gets the TPO flag only for TPOFLOW_CHART nodes.
     */
    public void showNode(BrowserNodeEntity node, Container owner, Consumer<String> customControls, Runnable onChange) {
        boolean mainFlag = LafFlags.isPrimary();
        contentPanel.setLayout(new MigLayout("fill, insets 0, hidemode 3"));
        contentPanel.removeAll();

        editor = new ChartPanel(node, owner, customControls, onChange, node.nodeType == ExoToolType.TPOFLOW_CHART);
        contentPanel.add(editor, DockLayout.dockCenter);
        if (mainFlag) {
            // Escape closes the dialog as its close button does, and works while focus is anywhere
            // inside contentPanel. With clipboard support off, no custom header is built.
            contentPanel.registerKeyboardAction(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            if (!ExoFeatures.ClipboardSupport.isEnabled()) {
                return;
            }
        }

        // Reached when LafFlags.isPrimary() is false, or when clipboard support is enabled.
        JRootPane rootPane = getRootPane();
        if (mainFlag) {
            if (SystemInfo.isMacFullWindowContentSupported) {
                // With these properties the content is drawn under a transparent macOS title bar.
                // The native title is hidden because titleLabel shows the title instead.
                rootPane.putClientProperty("apple.awt.fullWindowContent", Boolean.TRUE);
                rootPane.putClientProperty("apple.awt.transparentTitleBar", Boolean.TRUE);
                rootPane.putClientProperty("FlatLaf.macOS.windowButtonsSpacing", "medium");
                rootPane.putClientProperty("apple.awt.windowTitleVisible", Boolean.FALSE);
                rootPane.putClientProperty("apple.awt.fullscreenable", Boolean.FALSE);
            }
        } else {
            rootPane.putClientProperty("apple.awt.fullscreenable", Boolean.FALSE);
        }

        JPanel header = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));

        JPanel headerLeft = new JPanel();
        headerLeft.setLayout(new FlowLayout());
        header.add(headerLeft, DockLayout.dockWest);

        // FlatLaf sizes this placeholder to the macOS window buttons. The zeroInFullScreen option
        // collapses it in full-screen mode.
        headerLeft.putClientProperty("FlatLaf.fullWindowContent.buttonsPlaceholder", "mac zeroInFullScreen");

        JPanel headerCenter = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
        titleLabel.setText("Settings");
        titleLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
        // The colour is read again on a later event-dispatch turn, so a TitlePane.foreground value
        // that changes before then is still applied.
        SwingUtilities.invokeLater(() -> titleLabel.setForeground(UIManager.getColor("TitlePane.foreground")));
        headerCenter.add(titleLabel, "growy, alignx center");
        header.add(headerCenter, DockLayout.dockCenter);

        contentPanel.add(header, DockLayout.dockNorth);
    }

    /**
     * For example, "Charts:Colors" calls applyState("Charts", "Colors"). When LafFlags.isPrimary()
     * holds, "Charts" alone calls applyState("Charts", ""), "a:b:c" (three parts) is ignored, and
     * a name of length 0 returns at once.
     */
    public void selectItem(String itemName) {
        boolean mainFlag = LafFlags.isPrimary();
        if (mainFlag && TextUtils.lengthOf(itemName) == 0) {
            return;
        }

        // Format is "tab" or "tab:item"
        String[] split = itemName.split(":");
        String tab = split[0];
        int expectedLength = 1;
        if (mainFlag) {
            if (split.length == 1) {
                editor.applyState(tab, "");
                return;
            }
            expectedLength = 2;
        }

        if (split.length != expectedLength) {
            return;
        }

        String item = split[1];
        editor.applyState(tab, item);
    }

    /**
     * Writes the current pixel bounds under the same keys the constructor reads. setVisible(false)
     * calls it.
     */
    final void saveBounds() {
        var prefs = Preferences.userRoot().node(preferencesNode);
        prefs.putInt("x", getX());
        prefs.putInt("y", getY());
        prefs.putInt("width", getWidth());
        prefs.putInt("height", getHeight());
    }

    /**
     * Closes the active dialog as its close button does, so its done callback runs and it is
     * disposed. activeInstance is cleared at once, so a second call finds nothing to close.
     */
    public static void closeActive() {
        boolean mainFlag = LafFlags.isSecondary();
        if (!mainFlag && (activeInstance == null)) {
            activeInstance = null;
            return;
        }

        SettingsDialog instance = activeInstance;
        // Cleared before closing so a later resetActive no longer matches this dialog.
        instance.setChartSettings((ChartSettings) null);
        // A dialog that is no longer displayable gets no closing event.
        if (instance.isDisplayable()) instance.dispatchEvent(new WindowEvent(instance, WindowEvent.WINDOW_CLOSING));
        activeInstance = null;
    }

    /**
     * Closes the active dialog first. When LafFlags.isPrimary() holds, it then hides the shared
     * dialog on a later turn and drops the static reference at once.
     */
    public static void closeAll() {
        boolean mainFlag = LafFlags.isPrimary();
        closeActive();
        if (mainFlag) {
            if (sharedInstance != null) {
                // Copied to a local because sharedInstance is set to null before the deferred hide
                // runs.
                SettingsDialog instance = sharedInstance;
                instance.setChartSettings((ChartSettings) null);
                SwingGL.invokeLater(() -> instance.setVisible(false));
            }

            sharedInstance = null;
        }
    }

    /**
     * When LafFlags.isPrimary() holds, disposes the active dialog and then the shared one and
     * clears both statics. The shared dialog is reached through the reassigned local.
     */
    public static void disposeAll() {
        boolean mainFlag = LafFlags.isPrimary();
        SettingsDialog instance = activeInstance;
        if (mainFlag) {
            if (instance != null) {
                activeInstance.setChartSettings((ChartSettings) null);
                activeInstance.dispose();
                activeInstance = null;
            }

            if (sharedInstance == null) return;

            sharedInstance.setChartSettings((ChartSettings) null);
            instance = sharedInstance;
        }

        instance.dispose();
        sharedInstance = null;
    }

    @Override
    public void dispose() {
        // Hiding first runs the setVisible(false) path, which stores the bounds before the
        // window's resources are released.
        setVisible(false);
        setChartSettings((ChartSettings) null);
        super.dispose();
    }

    @Override
    public void setVisible(boolean show) {
        if (LafFlags.isPrimary()) {
            if (!show) {
                saveBounds();
                LafFlags.onSettingsHidden();
            }

            super.setVisible(show);
        }
    }

    @Override
    public void addNotify() {
        // The global UIManager listener is held only while the dialog is displayable, so
        // removeNotify unhooks it when the dialog is disposed.
        super.addNotify();
        UIManager.addPropertyChangeListener(lafListener);
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(lafListener);
    }

    /**
     * Other UIManager property changes are ignored. A failing callback is logged, so the title is
     * still recoloured and repainted.
     */
    void onLookAndFeelChanged(PropertyChangeEvent event) {
        boolean mainFlag = LafFlags.isPrimary();
        if (!"lookAndFeel".equals(event.getPropertyName())) return;
        if (mainFlag) {
            if (lookAndFeelCallback != null) {
                try {
                    lookAndFeelCallback.run();
                } catch (Exception ex) {
                    AppLogger2.LOG.error(ex);
                }
            }
            titleLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
        }
        titleLabel.repaint();
    }

    public void setChartSettings(ChartSettings chartSettings) {
        this.chartSettings = chartSettings;
    }

    /**
     * The page of the chart whose settings the active dialog edits saved its settings: the dialog
     * shows Apply enabled.
     */
    public static void resetActive(ChartSettings chartSettings) {
        SettingsDialog instance = activeInstance;
        if (instance != null && instance.chartSettings == chartSettings) instance.resetEditor();
    }

    public void resetEditor() {
        editor.stopControls();
    }

    /**
     * Goes through the same editor as resetEditor, so it also needs showNode to have run.
     */
    public void commitEditor() {
        editor.startControls();
    }

    /**
     * Revalidates first so the repaint uses the new layout.
     */
    public void refreshLayout() {
        editor.revalidate();
        editor.repaint();
    }
}
