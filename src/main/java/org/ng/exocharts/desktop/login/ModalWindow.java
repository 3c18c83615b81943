package org.ng.exocharts.desktop.login;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.benchmark2.DockLayout;

import net.miginfocom.swing.MigLayout;

/**
 * The "API Connection Manager" window: the account menu, settings column and account panels of a
 * {@link MenuContentPanel}. It is hidden, not disposed, when closed, and its bounds are saved in
 * the Preferences node it was given, where {@link AccountModals#show} reads them.
 */
public class ModalWindow extends JDialog {
    /**
     * The window shown last; cleared on close when the window was made with clearOnClose.
     */
    public static ModalWindow current;

    private final String preferencesNode;
    private MenuContentPanel content;

    public ModalWindow(String preferencesNode, int width, int height, Runnable onClose, Runnable lookAndFeelCallback, boolean clearOnClose) {
        super((Window) null, "API Connection Manager", ModalityType.MODELESS);
        this.preferencesNode = preferencesNode;
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setSize(UIScale.scale(width), UIScale.scale(height));
        getContentPane().setLayout(new MigLayout("fill, insets 0"));
        addWindowListener(new CloseHandler(this, clearOnClose, onClose));
        getRootPane().registerKeyboardAction(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        if (lookAndFeelCallback != null) {
            UIManager.addPropertyChangeListener(e -> {
                if ("lookAndFeel".equals(e.getPropertyName())) lookAndFeelCallback.run();
            });
        }
    }

    public void init() {
        content = new MenuContentPanel();
        getContentPane().add(content, DockLayout.dockCenter);
    }

    /**
     * Rebuilds the content from the stored accounts before the window is shown again.
     */
    public void reload() {
        current = this;
        content.refresh();
        content.activate();
    }

    public void relayout() {
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    /**
     * Opens the tab and item of "TYPE:gr" (or just "TYPE").
     */
    public void select(String gr) {
        content.setItem(gr, null);
    }

    void onClosing() {
        content.deactivate();
        Preferences prefs = Preferences.userRoot().node(preferencesNode);
        prefs.putInt("width", getWidth());
        prefs.putInt("height", getHeight());
        prefs.putInt("x", getX());
        prefs.putInt("y", getY());
    }
}
