package org.ng.exocharts.desktop.a_dto.util;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Window;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import io.github.andrewauclair.moderndocking.internal.CustomTabbedPane;

import org.cef.browser.CefBrowser;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.docking.ThemeOwner;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

/**
 * Swing helpers shared by the UI, and the theme colours cached by Startup.applyUiDefaults.
 */
public class SwingGL {
    /**
     * Filled by Startup.applyUiDefaults after every look-and-feel change; null when the theme does
     * not define the key.
     */
    public static Color uiDef_clickBgColor;
    public static Color uiDef_mainForeground;
    public static Color uiDef_disabledForeground;
    public static Color uiDef_mainBorderColor;

    /**
     * Colour of the plain toolbar icons, read at each paint so it follows the theme. A null result
     * leaves the icon in the theme's icon grey.
     */
    public static final Supplier<Color> uiDef_iconColorLambda = () -> uiDef_mainForeground;

    /**
     * Always queues the task on the event thread, even when called from it.
     */
    public static void invokeLater(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    /**
     * Opens the url in the system browser. A malformed url or a missing desktop browser is logged.
     */
    public static void openBrowser(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            AppLogger2.AppLogger2.error(e);
        }
    }

    /**
     * The mouse point of a page message, from its "x:" and "y:" parts (the message is a list of
     * key:value parts separated by commas), as {x, y} in the browser view. A message without both
     * gives the current pointer position over the listener's browser view instead.
     */
    public static double[] getMousePointsFromPayload(String payload, AuthListener authListener) {
        Double x = null;
        Double y = null;
        if (payload != null) {
            for (String part : payload.split(",")) {
                int colon = part.indexOf(':');
                if (colon < 0)
                    continue;
                String key = part.substring(0, colon).trim();
                try {
                    if (key.equals("x"))
                        x = Double.parseDouble(part.substring(colon + 1).trim());
                    else if (key.equals("y"))
                        y = Double.parseDouble(part.substring(colon + 1).trim());
                } catch (NumberFormatException e) {
                    AppLogger2.AppLogger2.error(e);
                }
            }
        }
        if (x != null && y != null)
            return new double[]{x, y};

        PointerInfo pointer = MouseInfo.getPointerInfo();
        var browserPanel = authListener.getBrowserPanel();
        if (pointer == null || browserPanel == null || browserPanel.getView() == null)
            return new double[]{0, 0};
        Point point = pointer.getLocation();
        SwingUtilities.convertPointFromScreen(point, browserPanel.getView());
        return new double[]{point.x, point.y};
    }

    /**
     * Revalidates and repaints the root pane of the window holding the component.
     */
    public static void revalidateWindowRoot(Component component) {
        JRootPane root = SwingUtilities.getRootPane(component);
        if (root == null)
            return;
        root.revalidate();
        root.repaint();
    }

    /**
     * Every component below the container, depth first; the container itself is not included.
     */
    public static List<Component> getAllComponents(Container container) {
        List<Component> all = new ArrayList<>();
        for (Component child : container.getComponents()) {
            all.add(child);
            if (child instanceof Container)
                all.addAll(getAllComponents((Container) child));
        }
        return all;
    }

    public static List<JComponent> getAllJComponents(Container container) {
        List<JComponent> all = new ArrayList<>();
        for (Component component : getAllComponents(container)) {
            if (component instanceof JComponent)
                all.add((JComponent) component);
        }
        return all;
    }

    /**
     * The components of the given type in the tree under root (root included), grouped by depth:
     * root is 0, its children 1, and so on. Walking the keys in descending order visits the deepest
     * first.
     */
    public static <T> TreeMap<Integer, ArrayList<T>> getAllComponentTree(Container root, Class<T> type) {
        TreeMap<Integer, ArrayList<T>> tree = new TreeMap<>();
        collectTree(root, type, 0, tree);
        return tree;
    }

    private static <T> void collectTree(Component component, Class<T> type, int depth, TreeMap<Integer, ArrayList<T>> tree) {
        if (type.isInstance(component))
            tree.computeIfAbsent(depth, d -> new ArrayList<>()).add(type.cast(component));
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents())
                collectTree(child, type, depth + 1, tree);
    }

    /**
     * Hands the saved chart keymaps (the stored setup value) to every open page.
     */
    public static void refreshKeymaps(String keymaps) {
        callInAllBrowsers("refreshKeymaps", keymaps);
    }

    /**
     * Hands the saved DOM keymaps (the stored setup value) to every open page.
     */
    public static void refreshDOMKeymaps(String keymaps) {
        callInAllBrowsers("refreshDOMKeymaps", keymaps);
    }

    /**
     * Calls window.function(decoded value as a string) in each registered browser. Pages without
     * that function ignore the call.
     */
    private static void callInAllBrowsers(String function, String setupValue) {
        String argument = new Gson().toJson(AppContext.decode(setupValue));
        String code = "if (typeof window." + function + " === 'function') window." + function + "(" + argument + ");";
        for (CefBrowser browser : ExoBrowserLoader.BROWSER_CONSUMERS.keySet())
            browser.executeJavaScript(code, browser.getURL(), 0);
    }

    /**
     * Applies the chart tool mode set on the source window to every other open window, so all
     * windows show the same toolbars, and hands it to every chart.
     */
    public static void changeAllChartToolMode(boolean mode, ThemeOwner source) {
        for (Window window : Window.getWindows()) {
            if (window instanceof ThemeOwner owner && owner != source) {
                owner.setChartToolMode(mode);
                revalidateWindowRoot(owner);
            }
        }
        putInAllCharts("chartToolMode", mode);
    }

    public static void changeAllChartLeftToolMode(boolean mode, ThemeOwner source) {
        for (Window window : Window.getWindows()) {
            if (window instanceof ThemeOwner owner && owner != source) {
                owner.setLeftToolMode(mode);
                revalidateWindowRoot(owner);
            }
        }
        putInAllCharts("leftToolMode", mode);
    }

    /**
     * Applies the tabs mode to every other open window; the docking tab groups of every window lay
     * their tab strips out again (TabbedPaneUi hides them in this mode).
     */
    public static void changeAllCustomTabPanesMode(boolean mode, ThemeOwner source) {
        for (Window window : Window.getWindows()) {
            if (window instanceof ThemeOwner owner && owner != source)
                owner.setCustomTabPanesMode(mode);
            for (JComponent component : getAllJComponents(window))
                if (component instanceof CustomTabbedPane) component.revalidate();
            revalidateWindowRoot(window);
        }
    }

    /**
     * Hands a chart the toolbar modes the main window's toggles show, as their click hands the
     * charts open then: a chart opened later, or stored before a restart, shows them too.
     */
    public static void putToolModes(ChartSettings settings) {
        ThemeOwner main = Startup.mainFrameRef.get();
        if (main == null) return;
        if (settings.getBoolean("chartToolMode") != main.isChartToolMode()) settings.put("chartToolMode", main.isChartToolMode());
        if (settings.getBoolean("leftToolMode") != main.isLeftToolMode()) settings.put("leftToolMode", main.isLeftToolMode());
    }

    /**
     * Writes the setting into the settings of every open tab with a chart context; each stores it
     * in its node and hands it to its page.
     */
    private static void putInAllCharts(String key, boolean value) {
        for (AuthListener tab : PanelRegistry.all()) {
            if (tab instanceof BrowserTab browserTab && browserTab.getChartContext() != null)
                browserTab.getChartContext().getSettings().put(key, value);
        }
    }
}
