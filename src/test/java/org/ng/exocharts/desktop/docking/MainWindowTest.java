/*
 * Drives the program's main window as a user does. MainFrames.open opens it once for the whole
 * class and MainFrames.close closes it at the end, so the charts each test opens stay docked in
 * that shared frame until then. The tests click the title-bar toggles and check the modes, stored
 * chart settings, tab strip and bottom panel they change. They switch the theme from the Settings
 * menu, match every key on the shortcut card against the input maps, close three dialogs with
 * Escape, and close a floating window through its confirmation question. Small helpers find
 * components by type, dispatch clicks, run key bindings and look up showing windows by title.
 */
package org.ng.exocharts.desktop.docking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.ng.exocharts.desktop.docking.MainFrames.browserOf;
import static org.ng.exocharts.desktop.docking.MainFrames.openTab;
import static org.ng.exocharts.desktop.docking.MainFrames.waitFor;

import com.formdev.flatlaf.FlatLaf;

import io.github.andrewauclair.moderndocking.app.Docking;
import io.github.andrewauclair.moderndocking.internal.CustomTabbedPane;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefBrowserWr;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.browser.renderers.AppFlags;
import org.ng.exocharts.desktop.browser.renderers.ViewMode;
import org.ng.exocharts.desktop.candlemenu.ChartController;
import org.ng.exocharts.desktop.keymap.BottomPanelToggle;
import org.ng.exocharts.desktop.keymap.ShortcutsReferenceButton;
import org.ng.exocharts.desktop.keymap.TabsToggleButton;
import org.ng.exocharts.desktop.keymap.ToggleLeftToolbarButton;
import org.ng.exocharts.desktop.keymap.TopBottomToolbarToggle;
import org.ng.exocharts.desktop.keymap.support.DialogHost;
import org.ng.exocharts.desktop.login.AccountModals;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.ui.account.DecimalSpinnerModel;
import org.ng.exocharts.desktop.trading.orderpanel.NumberSpinner;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

/**
 * The main window's title bar, menus and floating windows, as a user reaches them.
 */
class MainWindowTest {

    /**
     * Shared by every test in the class and set only in startMainFrame.
     */
    private static ChartResource frame;

    @BeforeAll
    static void startMainFrame() throws Exception {
        frame = MainFrames.open();
    }

    @AfterAll
    static void closeMainFrame() throws Exception {
        MainFrames.close();
    }

    /**
     * Returns only once the tab has a chart context, waiting at most the ten seconds that waitFor
     * allows.
     */
    private static BrowserTab openChart() throws Exception {
        BrowserTab tab = openTab(ExoToolType.CLOUD_CHART);
        waitFor(() -> tab.getChartContext() != null);
        return tab;
    }

    /**
     * Returns the root itself when it has the type, otherwise the first matching descendant that
     * SwingGL lists; when none matches, orElseThrow fails the test with NoSuchElementException.
     */
    private static <T> T find(Component root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        return SwingGL.getAllComponents((java.awt.Container) root).stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /**
     * Sends a single left-button MOUSE_CLICKED at (1, 1) straight to the component's listeners.
     * The frame is then validated in a second event-thread pass, so layout changes made by the
     * click are applied before the assertions read sizes.
     */
    private static void click(JComponent button) throws Exception {
        SwingUtilities.invokeAndWait(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
        SwingUtilities.invokeAndWait(frame::validate);
    }

    /**
     * Two charts are opened so the toggles act on more than one tab.
     */
    @Test
    void theTitleBarTogglesSetTheirModesShowThemAndReachTheChartsTabsAndBottomPanel() throws Exception {
        BrowserTab chart = openChart();
        openChart();
        TopBottomToolbarToggle toolbars = find(frame, TopBottomToolbarToggle.class);
        ToggleLeftToolbarButton left = find(frame, ToggleLeftToolbarButton.class);
        TabsToggleButton tabs = find(frame, TabsToggleButton.class);

        click(toolbars);
        click(left);
        // A toggle that is on also reports itself as the default button, so each assertion checks
        // both the frame's mode and the button's look.
        assertTrue(frame.isChartToolMode() && toolbars.isDefaultButton());
        assertTrue(frame.isLeftToolMode() && left.isDefaultButton());
        // Each chart gets the modes as one of its settings, stored in its node.
        String stored = StaticService.SERVICE_getBrowserConfigNode(chart.getBrowserNode().id).config;
        // The stored config is JSON text, so the check matches the exact key and value pairs.
        assertTrue(stored.contains("\"chartToolMode\":true") && stored.contains("\"leftToolMode\":true"), stored);

        // A chart opened after the toggles is handed them, and the next start's main window shows them.
        BrowserTab later = openChart();
        // The later chart's config may be null or lack the flag for a while; String.valueOf turns
        // null into "null", so the wait keeps polling until the flag is stored.
        waitFor(() -> String.valueOf(StaticService.SERVICE_getBrowserConfigNode(later.getBrowserNode().id).config).contains("\"leftToolMode\":true"));
        // The new ThemeOwner reports both modes as on, then is disposed so it leaves no extra
        // window behind.
        ThemeOwner restarted = new ThemeOwner(true);
        assertTrue(restarted.isChartToolMode() && restarted.isLeftToolMode());
        restarted.dispose();
        // Both modes are clicked back off so the tab-strip and bottom-panel checks below, and the
        // later tests, start from the defaults.
        click(toolbars);
        click(left);

        // The tabs mode hides the docking tab strip: the selected tab's content takes the group's height.
        CustomTabbedPane group = find(frame, CustomTabbedPane.class);
        // With the strip shown, the content is more than 10 pixels shorter than its group; once
        // the strip is hidden, the two heights are equal.
        assertTrue(group.getSelectedComponent().getHeight() < group.getHeight() - 10);
        click(tabs);
        assertEquals("Show tabs", tabs.getToolTipText());
        assertEquals(group.getHeight(), group.getSelectedComponent().getHeight());
        click(tabs);
        // A second click restores the strip and clears both the mode and the button's default
        // look.
        assertFalse(frame.isCustomTabPanesMode() || tabs.isDefaultButton());
        assertTrue(group.getSelectedComponent().getHeight() < group.getHeight() - 10);

        // The bottom-panel toggle hides and shows the positions, orders and balances toolbar.
        BottomPanelToggle bottom = find(frame, BottomPanelToggle.class);
        // The toolbar is taken as the first child of the SplitTogglePanel.
        Component bottomToolbar = find(frame, SplitTogglePanel.class).getComponent(0);
        click(bottom);
        assertFalse(bottomToolbar.isShowing() || bottom.isDefaultButton());
        click(bottom);
        assertTrue(bottomToolbar.isShowing() && bottom.isDefaultButton());
    }

    @Test
    void theOrdersCardLaysOutItsListWithoutAnAccessError() throws Exception {
        // Log events can be appended from whatever thread logs them, so a list that is safe under
        // concurrent adds is used.
        List<String> errors = new CopyOnWriteArrayList<>();
        // Built with no filter and no layout; ignoreExceptions set to true keeps a failure inside
        // append from being thrown back to the logging call.
        AbstractAppender appender = new AbstractAppender("orders-card-errors", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Only ERROR-level messages are kept, already formatted.
                if (event.getLevel() == Level.ERROR) errors.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        // On the root, where AppLogger2 puts LogGobbler: Logger.addAppender would leave a logger
        // config of its own behind, which no longer hands the lines on to the log console.
        LoggerConfig root = ((Logger) AppLogger2.log).getContext().getConfiguration().getRootLogger();
        // A null level and filter let the appender take every event the root config passes on.
        root.addAppender(appender, null, null);
        // The finally block detaches the appender even when a click fails, so later tests' log
        // lines do not reach it.
        try {
            StateToggleButton orders = SwingGL.getAllComponents(frame).stream().filter(StateToggleButton.class::isInstance)
                    .map(StateToggleButton.class::cast).filter(b -> "Orders".equals(b.getText())).findFirst().orElseThrow();
            // The first click toggles the Orders button, the empty pass lets work queued by that
            // click run, and the second click toggles it back.
            SwingUtilities.invokeAndWait(orders::doClick);
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(orders::doClick);
        } finally {
            root.removeAppender(appender.getName());
        }
        // Fails if any error line mentions InaccessibleObjectException, printing all collected
        // errors.
        assertTrue(errors.stream().noneMatch(e -> e.contains("InaccessibleObjectException")), errors.toString());
    }

    /**
     * The theme is switched twice, so it ends as it began for the other tests.
     */
    @Test
    void theSettingsMenuSwitchesTheTheme() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The Settings menu is taken as the third menu on the bar and its last item as the
            // switch; the text check confirms the item.
            JMenu settings = (JMenu) frame.getJMenuBar().getComponent(2);
            JMenuItem switchTheme = settings.getItem(settings.getItemCount() - 1);
            assertEquals("Switch Theme", switchTheme.getText());
            boolean dark = FlatLaf.isLafDark();
            switchTheme.doClick();
            assertEquals(!dark, FlatLaf.isLafDark());
            switchTheme.doClick();
            assertEquals(dark, FlatLaf.isLafDark());
        });
    }

    @Test
    void everyShortcutOnTheCardIsBoundOnThisPlatform() throws Exception {
        // The card opens as a frame titled "Keyboard Shortcuts", found once it is showing.
        click(find(frame, ShortcutsReferenceButton.class));
        waitFor(() -> showingFrame("Keyboard Shortcuts") != null);
        DialogHost card = find(showingFrame("Keyboard Shortcuts"), DialogHost.class);
        AtomicReference<JComponent> orderField = new AtomicReference<>();
        // An order-entry NumberSpinner is built only for its text field, whose input maps are
        // searched along with the root pane and the card.
        SwingUtilities.invokeAndWait(() -> orderField.set(((JSpinner.DefaultEditor) new NumberSpinner(new DecimalSpinnerModel(
                BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.TEN, BigDecimal.ONE, null, null, true)).getEditor()).getTextField()));
        List<String> keys = new ArrayList<>();
        for (Component c : SwingGL.getAllComponents(card))
            if (c instanceof JLabel label && "monospaced".equals(label.getClientProperty("FlatLaf.styleClass"))) keys.add(label.getText());
        // Also guards against the loop below passing on an empty list when no labels are found.
        assertTrue(keys.contains("Ctrl + Shift + L"), keys.toString());
        for (String key : keys) {
            // Rewrites the card's text into KeyStroke syntax; for example "Ctrl + Shift + L"
            // becomes "ctrl shift L", "Esc" becomes "ESCAPE" and the card's symbol for the meta
            // key becomes "meta".
            KeyStroke stroke = KeyStroke.getKeyStroke(key.replace(" + ", " ").replace("Ctrl", "ctrl").replace("Shift", "shift")
                    .replace("\u2318", "meta").replace("Esc", "ESCAPE").replace("Enter", "ENTER"));
            boolean bound = false;
            // A key counts as bound when any of the three components maps it in either its focused
            // or its focused-window input map.
            for (JComponent c : new JComponent[] {frame.getRootPane(), card, orderField.get()})
                bound |= c.getInputMap(JComponent.WHEN_FOCUSED).get(stroke) != null
                        || c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke) != null;
            assertTrue(bound, key + " is not bound");
        }
        // The card is disposed so its frame is not found by later lookups.
        SwingUtilities.invokeAndWait(() -> showingFrame("Keyboard Shortcuts").dispose());
    }

    @Test
    void escapeClosesThePeriodPickerTheTemplateLibraryAndTheConnectionManager() throws Exception {
        BrowserTab chart = openChart();
        // Each opener is paired by index with the dialog title in the titles array.
        Runnable[] opens = {() -> new ChartController(chart.getChartContext(), frame).show(),
                () -> new AppFlags(frame, chart, ViewMode.CHART).show(), AccountModals::showDefault};
        String[] titles = {"Period", "Templates", "API Connection Manager"};
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            SwingUtilities.invokeAndWait(opens[i]);
            waitFor(() -> showing(title) != null);
            JDialog dialog = showing(title);
            // Escape is run through the dialog's own root-pane binding, and the dialog must no
            // longer be showing afterwards.
            press(dialog.getRootPane(), "ESCAPE");
            assertFalse(dialog.isShowing(), title);
        }
    }

    /**
     * Scans every window the application has and returns the first showing frame with exactly this
     * title, or null.
     */
    private static Window showingFrame(String title) {
        for (Window window : Window.getWindows())
            if (window instanceof java.awt.Frame f && f.isShowing() && title.equals(f.getTitle())) return f;
        return null;
    }

    /**
     * Same lookup as showingFrame, restricted to dialogs.
     */
    private static JDialog showing(String title) {
        for (Window window : Window.getWindows())
            if (window instanceof JDialog d && d.isShowing() && title.equals(d.getTitle())) return d;
        return null;
    }

    /**
     * Runs what the key is bound to in the window, as the key pressed in it does.
     */
    private static void press(JComponent root, String key) throws Exception {
        // Only the focused-window input map is searched; a missing binding fails with the key as
        // the message.
        Object binding = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key));
        assertNotNull(binding, key);
        // The bound action runs on the event thread with the root as source, so no keyboard focus
        // is needed.
        SwingUtilities.invokeAndWait(() -> root.getActionMap().get(binding).actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null)));
    }

    @Test
    void closingAFloatingWindowAsksFirstThenItsTabsEndWithTheirBrowsers() throws Exception {
        BrowserTab tab = openChart();
        // The id and browser are saved first, because the tab and its browser are gone once the
        // window closes.
        long id = tab.getBrowserNode().id;
        CefBrowser browser = browserOf(tab);
        SwingUtilities.invokeAndWait(() -> Docking.newWindow(tab.getContainer()));
        // The docking library announces its new window on a later pass.
        SwingUtilities.invokeAndWait(() -> { });
        Window floating = SwingUtilities.getWindowAncestor(tab.getContainer());
        // The tab's window must now differ from the main frame.
        assertNotSame(frame, floating);
        // Ctrl+Shift+L opens the log console from it too.
        press(((JFrame) floating).getRootPane(), "ctrl shift L");
        waitFor(() -> showingFrame("Log Console") != null);
        // The log console is hidden again so it does not stay open over the following steps.
        SwingUtilities.invokeAndWait(() -> showingFrame("Log Console").setVisible(false));

        // Cancelling must leave the window open, the tab docked and its id still registered.
        answerTheClose(floating, JOptionPane.CANCEL_OPTION);
        assertTrue(floating.isDisplayable() && Docking.isDocked(tab.getContainer()) && PanelRegistry.contains(id));

        answerTheClose(floating, JOptionPane.OK_OPTION);
        // After OK, the window is disposed, the id is removed from PanelRegistry and the browser
        // is gone from CefBrowserWr.ALL_BROWSERS; the wait covers the closing done on later
        // passes.
        waitFor(() -> !floating.isDisplayable() && !PanelRegistry.contains(id) && !CefBrowserWr.ALL_BROWSERS.contains(browser));
        // The tab's dockable is also deregistered from Docking.
        assertFalse(Docking.isDockableRegistered(tab.getContainer().getPersistentID()));
    }

    /**
     * Closes the window as its title bar does and gives the question it asks the answer.
     */
    private static void answerTheClose(Window window, int answer) throws Exception {
        // invokeLater keeps the test thread free to find and answer the question even while the
        // close handler is still inside the dialog.
        SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> showing("Close Sibling Window") != null);
        JDialog question = showing("Close Sibling Window");
        // Setting the option pane's value answers the question as a button press does, and closes
        // the dialog.
        SwingUtilities.invokeAndWait(() -> find(question, JOptionPane.class).setValue(answer));
        waitFor(() -> !question.isShowing());
        // The empty pass lets the work queued by the answer run before the caller checks the
        // result.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
