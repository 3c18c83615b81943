package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.FlatLaf;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.JMenu;

import io.github.andrewauclair.moderndocking.app.Docking;
import io.github.andrewauclair.moderndocking.app.RootDockingPanel;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.facade.LogConsoleWindow;
import org.ng.exocharts.desktop.facade.Shutdown;
import org.ng.exocharts.desktop.keymap.ApiConnectionButton;
import org.ng.exocharts.desktop.keymap.ShortcutsReferenceButton;
import org.ng.exocharts.desktop.keymap.TabsToggleButton;
import org.ng.exocharts.desktop.keymap.ThemedMenuBar;
import org.ng.exocharts.desktop.keymap.ToggleLeftToolbarButton;
import org.ng.exocharts.desktop.keymap.TopBottomToolbarToggle;
import org.ng.exocharts.desktop.themes.ExoDarkLaf;
import org.ng.exocharts.desktop.themes.XCodeLightLaf;
import org.ng.exocharts.desktop.ui.sessions.manager.SessionManagerLauncher;
import org.ng.exocharts.desktop.ui.docking.tabs.TabMenus;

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

    public ChartResource() {
        super(true);
        setIconImages(IconResources.windowIcons);
        setSize(1280, 800);

        // The docking root registers itself with the docking instance, so that is set up for this
        // frame first; Startup's own initialize call then finds it done.
        Docking.initialize(this);
        // The docking root sits over the bottom toggles (positions, orders, balances).
        SplitTogglePanel splitTogglePanel = new SplitTogglePanel();
        splitTogglePanel.add(new RootDockingPanel(this));
        content.add(splitTogglePanel, DockLayout.dockCenter);
        content.add(toggledComponent, DockLayout.dockSouth);

        TopBottomToolbarToggle toolbarsToggle = new TopBottomToolbarToggle(this);
        toolbarsToggle.setDefaultState(isChartToolMode());
        ToggleLeftToolbarButton leftToolbarToggle = new ToggleLeftToolbarButton(this);
        leftToolbarToggle.setDefaultButton(isLeftToolMode());
        TabsToggleButton tabsToggle = new TabsToggleButton(this);
        tabsToggle.setDefaultState(isCustomTabPanesMode());

        ThemedMenuBar menuBar = new ThemedMenuBar();
        menuBar.add(TabMenus.newTabMenu());
        menuBar.add(TabMenus.chartMenu());
        menuBar.add(TabMenus.settingsMenu());
        menuBar.add(toolbarsToggle);
        menuBar.add(leftToolbarToggle);
        menuBar.add(tabsToggle);
        menuBar.add(new ShortcutsReferenceButton(this));
        menuBar.add(new ApiConnectionButton(this));
        JMenu sessions = new JMenu("Sessions");
        sessions.add("Session Manager").addActionListener(e -> new SessionManagerLauncher());
        menuBar.add(sessions);
        setJMenuBar(menuBar);

        // Ctrl+Shift+L opens the log console.
        getRootPane().registerKeyboardAction(e -> LogConsoleWindow.showWindow(),
                KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Closing the main window shuts the program down.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Shutdown.executeWindowClose();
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
     * Panel that takes no space while hidden.
     */
    public static class BottomPanel extends HideModePanel {
        public void makeVisible(boolean visible) {
            setVisible(visible);
        }
    }
}
