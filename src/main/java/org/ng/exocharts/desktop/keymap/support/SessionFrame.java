/*
 * Builds a window that hosts a DialogHost, sizes it in scaled units and places it under the mouse;
 * Escape and dispose both end in runOnClose. Whether DialogHost.currentMessages() is null at
 * construction decides the mode. When it is null, the constructor adds a KeymapWindowListener, and
 * builds the macOS full-window content and custom title row only when clipboard support is
 * available. When it is not null, the title row is always added and only fullscreen is turned off.
 * Last, a one-slot messages array is installed if AnyWebSocketMessage.current() is null.
 */
package org.ng.exocharts.desktop.keymap.support;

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
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.docking.BaseFrame;
import org.ng.exocharts.desktop.menu.WindowSetup;

/**
 * Dialog hosting a {@link DialogHost} with a custom title bar.
 */
public class SessionFrame extends BaseFrame {

    /**
     * Run from runOnClose; may be null only when DialogHost.currentMessages() was null at
     * construction time.
     */
    private final Runnable onClose;
    /**
     * True when DialogHost.currentMessages() was null at construction time.
     */
    private final boolean builtWithoutMessages;
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private final JLabel titleLabel = new JLabel("");
    /**
     * Returned by isDisplayable. dispose clears it before anything else, so isDisplayable already
     * reports false while the close callback runs.
     */
    private boolean displayable = true;

    public SessionFrame(DialogHost content, String title, int width, int height, Runnable onClose) {
        super();
        // Read once here, and this snapshot drives the listener, title bar and macOS property
        // choices below; centerOnMouse and runOnClose read the messages again for themselves.
        AnyWebSocketMessage[] messages = DialogHost.currentMessages();
        this.builtWithoutMessages = messages == null;
        this.onClose = onClose;
        this.displayable = true;

        setTitle(title);
        setIconImages(IconResources.windowIcons);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(false);

        contentPane.add(content, DockLayout.dockCenter);

        // Escape closes the dialog
        content.registerKeyboardAction(e -> dispose(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Width and height arrive unscaled, so at 150% scale a 600 by 400 request becomes 900 by
        // 600. The size is set before centerOnMouse because that method offsets by half of
        // getWidth and getHeight.
        setSize(UIScale.scale(width), UIScale.scale(height));
        centerOnMouse();

        boolean showTitleBar = true;
        if (messages == null) {
            addWindowListener(new KeymapWindowListener(this));
            // Without messages the title row depends on clipboard support; with messages it is
            // always built.
            showTitleBar = ExoFeatures.ClipboardSupport.isAvailable();
        }

        if (showTitleBar) {
            // macOS-specific title bar setup
            JRootPane rootPane = getRootPane();
            if (messages == null) {
                if (SystemInfo.isMacFullWindowContentSupported) {
                    rootPane.putClientProperty("apple.awt.fullWindowContent", true);
                    rootPane.putClientProperty("apple.awt.transparentTitleBar", true);
                    rootPane.putClientProperty("FlatLaf.macOS.windowButtonsSpacing", "medium");
                    rootPane.putClientProperty("apple.awt.windowTitleVisible", false);
                    // Disable macOS green button (maximize → enter/exit fullscreen)
                    rootPane.putClientProperty("apple.awt.fullscreenable", false);
                }
            } else {
                // With messages present only fullscreen is disabled; none of the full-window
                // content properties are set.
                rootPane.putClientProperty("apple.awt.fullscreenable", false);
            }

            // Title bar panel: west placeholder + app title in center
            JPanel titlePanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
            JPanel buttonsPlaceholder = new JPanel(new FlowLayout());
            titlePanel.add(buttonsPlaceholder, DockLayout.dockWest);
            // Tells FlatLaf to reserve room in the west panel for the macOS window buttons, with
            // zero width in full screen.
            buttonsPlaceholder.putClientProperty("FlatLaf.fullWindowContent.buttonsPlaceholder",
                    "mac zeroInFullScreen");

            JPanel centerWrapper = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
            titleLabel.setText(title);
            titleLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
            centerWrapper.add(titleLabel, "growy, alignx center");
            titlePanel.add(centerWrapper, DockLayout.dockCenter);

            contentPane.add(titlePanel, DockLayout.dockNorth);
        }

        // Runs after the UI is built. The one-element array is stored only when there is no
        // current message, so an existing message is left in place.
        if (AnyWebSocketMessage.current() == null) {
            DialogHost.setCurrentMessages(new AnyWebSocketMessage[1]);
        }
    }

    private void centerOnMouse() {
        // Pointer info is read before the messages check, so a failure there still reaches the
        // fallback; when messages are present the window keeps its default location. With the
        // mouse at 1000,500 and a 600 by 400 window, the top-left lands at 700,300 before
        // WindowSetup.applyPlacement adjusts it.
        AnyWebSocketMessage[] messages = DialogHost.currentMessages();
        try {
            PointerInfo pInfo = MouseInfo.getPointerInfo();
            if (messages != null) {
                return;
            }
            if (pInfo != null) {
                Point mouse = pInfo.getLocation();
                setLocation(mouse.x - getWidth() / 2, mouse.y - getHeight() / 2);
            }
            WindowSetup.applyPlacement(this, true);
        } catch (Throwable e) {
            // Any failure, including the HeadlessException from MouseInfo, falls back to centering
            // the window on the screen.
            setLocationRelativeTo(null);
        }
    }

    final void runOnClose() {
        // A frame built without messages always takes the guarded path; other frames check the
        // current messages at close time. On the guarded path, compareAndSet lets only the first
        // call reach onClose, and a null onClose is skipped.
        AnyWebSocketMessage[] messages = builtWithoutMessages ? null : DialogHost.currentMessages();
        if (messages == null) {
            if (!closed.compareAndSet(false, true)) return;
        }
        if (messages == null) {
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
        // Cleared before runOnClose so the callback already sees the window as not displayable;
        // setVisible(false) then hides the window before the superclass releases it.
        displayable = false;
        runOnClose();
        setVisible(false);
        super.dispose();
    }
}
