package org.ng.exocharts.desktop.ui.docking;

import com.formdev.flatlaf.util.SystemInfo;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures;
import org.ng.exocharts.desktop.docking.WindowOwner;
import org.ng.exocharts.desktop.ui.modal.ModalMode;
import org.ng.exocharts.desktop.ui.modal.ModalStyle;

/**
 * A modal window over the focused window, holding one content panel in the {@link ModalStyle}
 * look: the style's padding around the content, its colours when set, and Escape closing it when
 * the style is closable with {@link ModalMode#CLOSE_MODAL}. Its size and position are saved in the
 * given Preferences node whenever it is closed; it is hidden, not disposed, so it can be shown
 * again.
 */
public class ModalWindow extends WindowOwner {

    private final ModalStyle style = ModalStyle.create();
    private final Runnable lookAndFeelCallback;
    private final JLabel titleLabel = new JLabel("");
    private final PropertyChangeListener lafListener = this::onLookAndFeelChanged;

    /**
     * @param content             the panel shown in the window
     * @param preferencesNode     the node the window's bounds are saved in
     * @param width               unscaled default width, scaled for the display
     * @param height              unscaled default height, scaled for the display
     * @param onClose             run after the window is closed by the user; may be null
     * @param lookAndFeelCallback run after each look-and-feel switch, so the content can follow the
     *                            theme; may be null
     * @param clearOnClose        whether closing clears {@link WindowOwner#active}
     */
    public ModalWindow(JComponent content, String preferencesNode, String title, int width, int height, Runnable onClose, Runnable lookAndFeelCallback, boolean clearOnClose, Dialog.ModalityType modalityType) {
        super(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), preferencesNode, title, modalityType, clearOnClose, onClose);
        this.lookAndFeelCallback = lookAndFeelCallback;
        setIconImages(IconResources.windowIcons);

        Insets padding = style.getLayout().getPadding();
        JPanel body = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
        body.setBorder(BorderFactory.createEmptyBorder(padding.top, padding.left, padding.bottom, padding.right));
        Color background = style.getBackgroundColor();
        if (background != null) {
            body.setBackground(background);
            contentPanel.setBackground(background);
        }
        Color border = style.getBorderColor();
        if (border != null)
            contentPanel.setBorder(BorderFactory.createLineBorder(border));
        body.add(content, DockLayout.dockCenter);
        contentPanel.add(body, DockLayout.dockCenter);

        // Escape closes like the window's close button, so the bounds are saved and onClose runs.
        if (style.isClosable() && style.getCloseMode() == ModalMode.CLOSE_MODAL) {
            contentPanel.registerKeyboardAction(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)),
                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        }

        setSize(UIScale.scale(width), UIScale.scale(height));
        setLocationRelativeTo(null);

        // Without the custom title bar the native title is used and no title row is added.
        if (!ExoFeatures.isCustomTitleBarEnabled())
            return;

        JRootPane rootPane = getRootPane();
        if (SystemInfo.isMacFullWindowContentSupported) {
            rootPane.putClientProperty("apple.awt.fullWindowContent", true);
            rootPane.putClientProperty("apple.awt.transparentTitleBar", true);
            rootPane.putClientProperty("FlatLaf.macOS.windowButtonsSpacing", "medium");
            rootPane.putClientProperty("apple.awt.windowTitleVisible", false);
            rootPane.putClientProperty("apple.awt.fullscreenable", false);
        }

        JPanel titlePanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
        JPanel buttonsPlaceholder = new JPanel(new FlowLayout());
        titlePanel.add(buttonsPlaceholder, DockLayout.dockWest);
        // Reserves room for the macOS window buttons and shrinks to zero in full screen.
        buttonsPlaceholder.putClientProperty("FlatLaf.fullWindowContent.buttonsPlaceholder", "mac zeroInFullScreen");

        JPanel centerPanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
        titleLabel.setText(title);
        titleLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
        SwingUtilities.invokeLater(() -> titleLabel.setForeground(UIManager.getColor("TitlePane.foreground")));
        centerPanel.add(titleLabel, "growy, alignx center");
        titlePanel.add(centerPanel, DockLayout.dockCenter);

        contentPanel.add(titlePanel, DockLayout.dockNorth);
    }

    /**
     * The look-and-feel listener is held only while the window has a native peer.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        UIManager.addPropertyChangeListener(lafListener);
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(lafListener);
    }

    /**
     * A failing callback is logged and does not stop the title colour refresh.
     */
    void onLookAndFeelChanged(PropertyChangeEvent event) {
        if (!"lookAndFeel".equals(event.getPropertyName()))
            return;
        if (lookAndFeelCallback != null) {
            try {
                lookAndFeelCallback.run();
            } catch (Exception ex) {
                AppLogger2.LOG.error(ex);
            }
        }
        titleLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
        titleLabel.repaint();
    }
}
