/*
 * Builds the window that hosts the session manager panel, sizes it in scaled units and places it
 * under the mouse; Escape and dispose both end in runOnClose and the onClose callback.
 * SessionManagerState.isEmbedded picks the mode. In embedded mode a WindowCloseListener is added,
 * and the macOS full-window title row is built only when clipboard support is available. In the
 * other mode the title row is always built and only fullscreen is disabled.
 * SessionManagerState.isFlagged decides whether the callback is guarded to run once and whether
 * mouse placement happens.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import com.formdev.flatlaf.util.SystemInfo;
import com.formdev.flatlaf.util.UIScale;

import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures;
import org.ng.exocharts.desktop.docking.BaseFrame;
import org.ng.exocharts.desktop.menu.WindowSetup;

/**
 * Dialog hosting the session manager UI with a custom title bar.
 */
public class SessionDialog extends BaseFrame {

    private final Runnable onClose;
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private final JLabel titleLabel = new JLabel("");
    /**
     * Returned by isDisplayable. dispose clears it first, so isDisplayable already reports false
     * while the close callback runs.
     */
    private boolean displayable = true;

    public SessionDialog(SessionManagerState manager, String title, int width, int height, Runnable onClose) {
        super();
        this.onClose = onClose;
        this.displayable = true;

        setTitle(title);
        setIconImages(IconResources.windowIcons);

        boolean embedded = SessionManagerState.isEmbedded();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(false);

        contentPane.add(manager, DockLayout.dockCenter);

        // Escape closes
        contentPane.registerKeyboardAction(e -> dispose(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // The size is set before centerOnMouse, which offsets the window by half its current width
        // and height. At 100% scale, a 1200 by 700 window with the mouse at 1000,500 gets a
        // top-left of 400,150.
        setSize(UIScale.scale(width), UIScale.scale(height));
        centerOnMouse();

        if (embedded) {
            addWindowListener(new WindowCloseListener(this));

            // Returning here leaves an embedded window without the custom title row when clipboard
            // support is missing.
            if (!ExoFeatures.ClipboardSupport.isAvailable()) return;
        }

        // Custom title bar
        JRootPane rootPane = getRootPane();
        if (embedded) {
            if (SystemInfo.isMacFullWindowContentSupported) {
                rootPane.putClientProperty("apple.awt.fullWindowContent", true);
                rootPane.putClientProperty("apple.awt.transparentTitleBar", true);
                rootPane.putClientProperty("FlatLaf.macOS.windowButtonsSpacing", "medium");
                rootPane.putClientProperty("apple.awt.windowTitleVisible", false);
                rootPane.putClientProperty("apple.awt.fullscreenable", false);
            }
        } else {
            // Outside embedded mode only fullscreen is turned off; the full-window content
            // properties stay unset.
            rootPane.putClientProperty("apple.awt.fullscreenable", false);
        }

        // Title bar panel: west = window buttons placeholder, center = title text
        JPanel titlePanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
        JPanel spacer = new JPanel(new FlowLayout());
        titlePanel.add(spacer, DockLayout.dockWest);
        // Tells FlatLaf to reserve room in the west panel for the macOS window buttons, with zero
        // width in full screen.
        spacer.putClientProperty("FlatLaf.fullWindowContent.buttonsPlaceholder", "mac zeroInFullScreen");

        JPanel centerPanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
        titleLabel.setText(title);
        titleLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
        centerPanel.add(titleLabel, "growy, alignx center");
        titlePanel.add(centerPanel, DockLayout.dockCenter);

        contentPane.add(titlePanel, DockLayout.dockNorth);
    }

    private void centerOnMouse() {
        boolean flagged = SessionManagerState.isFlagged();
        try {
            PointerInfo pInfo = MouseInfo.getPointerInfo();
            // When flagged the window keeps its default location. Pointer info is still read
            // first, so a failure there still falls back to centering on the screen.
            if (flagged) return;
            if (pInfo != null) {
                Point mouse = pInfo.getLocation();
                setLocation(mouse.x - getWidth() / 2, mouse.y - getHeight() / 2);
            }
            WindowSetup.applyPlacement(this, true);
        } catch (Throwable e) {
            setLocationRelativeTo(null);
        }
    }

    final void runOnClose() {
        // When not flagged, compareAndSet lets only the first call from dispose or
        // WindowCloseListener reach onClose, and a null onClose is skipped; when flagged, neither
        // check applies.
        boolean flagged = SessionManagerState.isFlagged();
        if (!flagged) {
            if (!closed.compareAndSet(false, true)) return;
        }
        if (!flagged) {
            if (onClose == null) return;
        }
        onClose.run();
    }

    @Override
    public boolean isDisplayable() {
        return displayable;
    }

    @Override
    public void dispose() {
        // Cleared before runOnClose so the callback sees the window as not displayable; the window
        // is then hidden before the superclass releases it.
        displayable = false;
        runOnClose();
        setVisible(false);
        super.dispose();
    }
}
