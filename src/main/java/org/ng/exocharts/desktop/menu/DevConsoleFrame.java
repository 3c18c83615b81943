package org.ng.exocharts.desktop.menu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;

public class DevConsoleFrame extends JFrame {
    private static final AtomicReference<BrowserPanel> consoleService = new AtomicReference<>();
    private final JLabel titleLabel = new JLabel("");
    private final static AtomicBoolean devConsoleEnabled = new AtomicBoolean(false);

    @Override
    public void dispose() {
        super.dispose();
        // Closing the frame switches the console flag off, after the frame itself is disposed.
        devConsoleEnabled.set(false);
    }

    public static void logToDevConsole(String msg) {
        int flag = ExecutionFlags.consoleFlag();
        Object target = devConsoleEnabled;
        // With a non-zero flag, messages are dropped while the console is disabled. Otherwise they
        // go to the panel held in consoleService.
        if (flag != 0) {
            if (!((AtomicBoolean) target).get())
                return;
            target = consoleService.get();
        }
        ((BrowserPanel) target).sendMessage("addDataToDevConsole", msg, "");
    }

    /**
     * consoleService must already hold a panel. Only the prepare call's exception is caught and
     * logged; a failure while sending the time propagates.
     */
    private static void initDevConsole() {
        consoleService.get().sendMessage("SYSTEM_CURRENT_MILLIS", System.currentTimeMillis() + "", "");
        try {
            consoleService.get().sendMessage("prepareDevConsole", "", "");
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    /**
     * The listener is kept in a field so removeNotify removes the same instance that addNotify
     * registered. A fresh method reference would not match.
     */
    private final PropertyChangeListener lookAndFeelListener = this::onLookAndFeelChanged;

    @Override
    public void addNotify() {
        super.addNotify();
        // Listen for L&F changes so we can update colors
        UIManager.addPropertyChangeListener(lookAndFeelListener);
        // Initial update
        updateTitleColor();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        // Unregistering keeps UIManager's static listener list from holding this frame after it
        // leaves the display.
        UIManager.removePropertyChangeListener(lookAndFeelListener);
    }

    void updateTitleColor() {
        // Title color from the current look and feel
        titleLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
    }

    void onLookAndFeelChanged(PropertyChangeEvent evt) {
        // Other UIManager property changes are ignored.
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            updateTitleColor();
        }
    }

}
