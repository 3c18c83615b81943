/*
 * Opens a window that hosts a browser page used as a developer console, and lets any code push
 * text into it through logToDevConsole. The two static fields hold the shared state: once the
 * page's first load ends, the browser panel is stored and the enabled flag is set, and dispose
 * clears the flag again. Each frame also keeps its title label's color in step with look-and-feel
 * changes while it is displayable.
 */
package org.ng.exocharts.desktop.menu;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.browser.BrowserEventType;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.service_layer.bridge.DevConsoleBridge;

public class DevConsoleFrame extends JFrame {
    /**
     * This field is static and shared by all frames, so each console that opens replaces the panel
     * stored by an earlier one.
     */
    private static final AtomicReference<BrowserPanel> consoleService = new AtomicReference<>();
    private final JLabel titleLabel = new JLabel("");
    private final static AtomicBoolean devConsoleEnabled = new AtomicBoolean(false);

    @Override
    public void dispose() {
        super.dispose();
        devConsoleEnabled.set(false);
    }

    /**
     * Opens the console window: the program's page in a browser of its own, which once loaded is
     * prepared as the console and gets logToDevConsole's messages until the window is closed.
     */
    public static void open() {
        SwingGL.invokeLater(() -> {
            DevConsoleFrame frame = new DevConsoleFrame();
            frame.setTitle("Dev Console");
            ScalablePanel content = new ScalablePanel();
            ExoSwingBrowser browser = ExoSwingBrowser.create(null, "http://load.html/getExoBin?v-" + AppLogger2.version, false, false);
            // When no browser can be created, the task ends here, before the frame is ever shown.
            if (browser == null) return;
            content.add(browser.getUIComponent(), DockLayout.dockCenter + ", wmin 1, hmin 1");
            // This guard makes the setup run on the first load-end only, even if the page later
            // reloads and fires onLoadEnd again.
            AtomicBoolean loaded = new AtomicBoolean(false);
            // compute installs this handler for the browser and discards any consumer registered
            // for it earlier.
            ExoBrowserLoader.BROWSER_CONSUMERS.compute(browser, (b, previous) -> event -> {
                if (event.getType() != BrowserEventType.onLoadEnd || !loaded.compareAndSet(false, true)) return;
                BrowserPanel panel = new BrowserPanel(content, browser, null, -1);
                panel.registerBridge("java", new DevConsoleBridge());
                consoleService.set(panel);
                devConsoleEnabled.set(true);
                initDevConsole();
            });
            // Because of DISPOSE_ON_CLOSE, closing the window fires windowClosed, which then
            // closes the browser.
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    browser.setCloseAllowed();
                    browser.close(true);
                }
            });
            frame.setContentPane(content);
            frame.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            frame.setSize(900, 600);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }

    public static void logToDevConsole(String msg) {
        int flag = ExecutionFlags.consoleFlag();
        Object target = devConsoleEnabled;
        if (flag != 0) {
            // When the console flag is nonzero, messages are dropped until the page has loaded.
            // After that they go to the stored panel's addDataToDevConsole function, with an empty
            // second argument.
            if (!((AtomicBoolean) target).get())
                return;
            target = consoleService.get();
        }
        ((BrowserPanel) target).callFunction("addDataToDevConsole", msg, "");
    }

    private static void initDevConsole() {
        // The current time is sent before prepareDevConsole. Only the second call is caught and
        // logged, so a failure in this first call propagates to the load handler.
        consoleService.get().callFunction("SYSTEM_CURRENT_MILLIS", System.currentTimeMillis() + "", "");
        try {
            consoleService.get().callFunction("prepareDevConsole", "", "");
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    /**
     * The listener is kept in a field because a method reference yields a new object each time it
     * is evaluated. removeNotify must pass the same instance that addNotify registered.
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
        UIManager.removePropertyChangeListener(lookAndFeelListener);
    }

    void updateTitleColor() {
        // Title color from the current look and feel
        titleLabel.setForeground(UIManager.getColor("TitlePane.foreground"));
    }

    void onLookAndFeelChanged(PropertyChangeEvent evt) {
        // Only a change of the whole look and feel recolors the title. Other UIManager property
        // changes are ignored.
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            updateTitleColor();
        }
    }

}
