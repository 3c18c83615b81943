package org.ng.exocharts.desktop.docking;

import java.awt.Window;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.benchmark2.DockLayout;

/**
 * Base of the program's windows (the main frame and its sibling windows): a title row on top for
 * the title-bar buttons, the window's content below it, and the window's display modes, which
 * the title-bar toggles flip and SwingGL copies to every other open window.
 */
public class ThemeOwner extends JFrame {

    /**
     * The window's content, under the title row. Panels are added with DockLayout constraints.
     */
    public final JPanel content = new HideModePanel();

    /**
     * The title row over the content: the title-bar buttons go in it, and a double click on it
     * maximizes or restores the window.
     */
    public final JPanel component = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));

    /**
     * True for the program's main window, false for a sibling window opened from it.
     */
    private boolean mainWindow;

    /**
     * Top and bottom chart toolbars shown.
     */
    private boolean chartToolMode;
    /**
     * Left chart toolbars shown.
     */
    private boolean leftToolMode;
    /**
     * Tabs of the tab panes hidden.
     */
    private boolean customTabPanesMode;
    /**
     * The main window's modes, kept so they come back at the next start.
     */
    private static final Preferences modes = Preferences.userRoot().node("EXO-ToolModes");

    public ThemeOwner(boolean mainWindow) {
        this.mainWindow = mainWindow;

        // ChartRootPane walks this nesting: its layered pane, this content pane, content.
        JPanel root = new EmptyPanel();
        root.setLayout(new MigLayout("fill, insets 0, gap 0, hidemode 3"));
        root.add(component, DockLayout.dockNorth);
        root.add(content, DockLayout.dockCenter);
        setContentPane(root);
        component.addMouseListener(new TitleBarMaximizeListener(this));

        // The main window starts with the modes it had; a sibling window with the main window's,
        // so all windows show the same toolbars and tabs.
        if (mainWindow) {
            chartToolMode = modes.getBoolean("chartToolMode", false);
            leftToolMode = modes.getBoolean("leftToolMode", false);
            customTabPanesMode = modes.getBoolean("customTabPanesMode", false);
        } else {
            for (Window window : Window.getWindows()) {
                if (window instanceof ThemeOwner main && main.mainWindow) {
                    chartToolMode = main.chartToolMode;
                    leftToolMode = main.leftToolMode;
                    customTabPanesMode = main.customTabPanesMode;
                    break;
                }
            }
        }
    }

    @Override
    protected JRootPane createRootPane() {
        return new ChartRootPane();
    }

    public void setMainWindow(boolean mainWindow) {
        this.mainWindow = mainWindow;
    }

    public boolean isChartToolMode() {
        return chartToolMode;
    }

    /**
     * Sets the mode; the window's parts follow it through the "chartToolMode" property change.
     */
    public void setChartToolMode(boolean chartToolMode) {
        boolean old = this.chartToolMode;
        this.chartToolMode = chartToolMode;
        if (mainWindow) modes.putBoolean("chartToolMode", chartToolMode);
        firePropertyChange("chartToolMode", old, chartToolMode);
    }

    public boolean isLeftToolMode() {
        return leftToolMode;
    }

    /**
     * Sets the mode; the window's parts follow it through the "leftToolMode" property change.
     */
    public void setLeftToolMode(boolean leftToolMode) {
        boolean old = this.leftToolMode;
        this.leftToolMode = leftToolMode;
        if (mainWindow) modes.putBoolean("leftToolMode", leftToolMode);
        firePropertyChange("leftToolMode", old, leftToolMode);
    }

    public boolean isCustomTabPanesMode() {
        return customTabPanesMode;
    }

    /**
     * Sets the mode; the window's parts follow it through the "customTabPanesMode" property
     * change.
     */
    public void setCustomTabPanesMode(boolean customTabPanesMode) {
        boolean old = this.customTabPanesMode;
        this.customTabPanesMode = customTabPanesMode;
        if (mainWindow) modes.putBoolean("customTabPanesMode", customTabPanesMode);
        firePropertyChange("customTabPanesMode", old, customTabPanesMode);
    }
}
