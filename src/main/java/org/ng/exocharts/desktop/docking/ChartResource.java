package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.FlatLaf;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.JMenu;

import io.github.andrewauclair.moderndocking.Dockable;
import io.github.andrewauclair.moderndocking.api.RootDockingPanelAPI;
import io.github.andrewauclair.moderndocking.app.Docking;
import io.github.andrewauclair.moderndocking.app.RootDockingPanel;
import io.github.andrewauclair.moderndocking.event.NewFloatingFrameListener;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.facade.LogConsoleWindow;
import org.ng.exocharts.desktop.facade.Shutdown;
import org.ng.exocharts.desktop.keymap.ApiConnectionButton;
import org.ng.exocharts.desktop.keymap.BottomPanelToggle;
import org.ng.exocharts.desktop.keymap.ShortcutsReferenceButton;
import org.ng.exocharts.desktop.keymap.TabsToggleButton;
import org.ng.exocharts.desktop.keymap.ThemedMenuBar;
import org.ng.exocharts.desktop.keymap.ToggleLeftToolbarButton;
import org.ng.exocharts.desktop.keymap.TopBottomToolbarToggle;
import org.ng.exocharts.desktop.themes.ExoDarkLaf;
import org.ng.exocharts.desktop.themes.XCodeLightLaf;
import org.ng.exocharts.desktop.ui.sessions.manager.SessionManagerLauncher;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;
import org.ng.exocharts.desktop.ui.docking.tabs.TabMenus;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

/**
 * The program's main window (Startup keeps it in mainFrameRef). The browser's key handlers close
 * it on the quit shortcut. The title bar holds the menu bar with the toolbar and tab toggles, the
 * content holds the docking root with the bottom panel under it.
 */
public class ChartResource extends ThemeOwner {

    /**
     * The bottom panel under the docking root, shown and hidden by the title bar's visibility
     * toggle.
     */
    public static final BottomPanel toggledComponent = new BottomPanel();

    /**
     * The docking library makes the floating windows; each closes as FloatingDockWindow does
     * (SiblingWindowCloseListener: it asks, then deregisters its tabs), and its tabs then end with
     * their browsers.
     */
    private static final NewFloatingFrameListener floatingFrames = new NewFloatingFrameListener() {
        @Override
        public void newFrameCreated(JFrame frame, RootDockingPanelAPI root) {
            frame.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new SiblingWindowCloseListener(frame));
            bindLogConsole(frame.getRootPane());
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    for (AuthListener tab : PanelRegistry.all())
                        if (tab instanceof BrowserTab browserTab && !Docking.isDockableRegistered(browserTab.getContainer().getPersistentID()))
                            tab.close(false);
                }
            });
        }

        @Override
        public void newFrameCreated(JFrame frame, RootDockingPanelAPI root, Dockable dockable) {
            newFrameCreated(frame, root);
        }
    };

    /**
     * Ctrl+Shift+L opens the log console, from the main window and from each floating window.
     */
    private static void bindLogConsole(JRootPane rootPane) {
        rootPane.registerKeyboardAction(e -> LogConsoleWindow.showWindow(),
                KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public ChartResource() {
        super(true);
        setIconImages(IconResources.windowIcons);
        setSize(1280, 800);

        // The docking root registers itself with the docking instance, so that is set up for this
        // frame first; Startup's own initialize call then finds it done.
        Docking.initialize(this);
        Docking.removeNewFloatingFrameListener(floatingFrames);
        Docking.addNewFloatingFrameListener(floatingFrames);
        // The docking root sits over the bottom toggles (positions, orders, balances).
        SplitTogglePanel splitTogglePanel = new SplitTogglePanel();
        splitTogglePanel.add(new RootDockingPanel(this));
        content.add(splitTogglePanel, DockLayout.dockCenter);
        toggledComponent.panel = splitTogglePanel;

        TopBottomToolbarToggle toolbarsToggle = new TopBottomToolbarToggle(this);
        toolbarsToggle.setDefaultState(isChartToolMode());
        ToggleLeftToolbarButton leftToolbarToggle = new ToggleLeftToolbarButton(this);
        leftToolbarToggle.setDefaultButton(isLeftToolMode());
        TabsToggleButton tabsToggle = new TabsToggleButton(this);
        tabsToggle.setDefaultState(isCustomTabPanesMode());
        // The toggles show the modes they set.
        addPropertyChangeListener("chartToolMode", e -> toolbarsToggle.setDefaultState(isChartToolMode()));
        addPropertyChangeListener("leftToolMode", e -> leftToolbarToggle.setDefaultButton(isLeftToolMode()));
        addPropertyChangeListener("customTabPanesMode", e -> tabsToggle.setDefaultState(isCustomTabPanesMode()));

        ThemedMenuBar menuBar = new ThemedMenuBar();
        menuBar.add(TabMenus.newTabMenu());
        menuBar.add(TabMenus.chartMenu());
        JMenu settings = TabMenus.settingsMenu();
        settings.add(new ThemeRefreshAction(this)).setText("Switch Theme");
        menuBar.add(settings);
        menuBar.add(toolbarsToggle);
        menuBar.add(leftToolbarToggle);
        menuBar.add(tabsToggle);
        menuBar.add(new BottomPanelToggle(this));
        menuBar.add(new ShortcutsReferenceButton(this));
        menuBar.add(new ApiConnectionButton(this));
        JMenu sessions = new JMenu("Sessions");
        sessions.add("Session Manager").addActionListener(e -> new SessionManagerLauncher());
        menuBar.add(sessions);
        setJMenuBar(menuBar);

        bindLogConsole(getRootPane());

        // Closing the main window shuts the program down; the other windows (dialogs kept hidden
        // for reuse among them) close with it, so the process ends.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Shutdown.executeWindowClose();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                for (Window window : Window.getWindows()) window.dispose();
            }
        });
    }

    /**
     * Switches between the dark and the light theme. The caller updates the open windows.
     */
    public static void switchTheme() {
        if (FlatLaf.isLafDark())
            XCodeLightLaf.install();
        else
            ExoDarkLaf.install();
    }

    /**
     * The bottom panel: the toolbar of the split toggle panel under the docking root (positions,
     * orders, balances) and the content it opens.
     */
    public static class BottomPanel {
        private SplitTogglePanel panel;
        /**
         * Whether the content was open when the panel was hidden, and the divider's size then.
         */
        private boolean contentShown;
        private int dividerSize;

        /**
         * Hides or shows the toolbar and the content (with the split's divider); shown again, the
         * content is open as before.
         */
        public void makeVisible(boolean visible) {
            Component toolbar = panel.getComponent(0);
            JSplitPane split = (JSplitPane) panel.getComponent(1);
            if (!visible && toolbar.isVisible()) {
                contentShown = split.getBottomComponent().isVisible();
                dividerSize = split.getDividerSize();
            }
            toolbar.setVisible(visible);
            split.getBottomComponent().setVisible(visible && contentShown);
            split.setDividerSize(visible ? dividerSize : 0);
            // As SplitTogglePanel opens it: the content at its preferred (remembered) height.
            if (visible && contentShown) split.resetToPreferredSizes();
        }
    }
}
