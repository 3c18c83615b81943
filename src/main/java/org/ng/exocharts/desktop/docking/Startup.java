/*
 * Sets up the application before any window appears and then opens the main window. startApp
 * configures the embedded browser support, taskbar icon, FlatLaf defaults, preferences, look and
 * feel, sounds, debug inspectors, docking UI and the quit handler. applyUiDefaults puts custom tab
 * icons, tooltip settings and popup modes into UIManager and copies four theme colors into SwingGL
 * static fields; it runs again on every look-and-feel change. showMainWindow builds the
 * ChartResource frame, registers it with docking and shows it. It then restores the saved docking
 * layout, waiting first for browser initialization when that is enabled.
 */
package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.demo.DemoPrefs;
import com.formdev.flatlaf.extras.FlatDesktop;
import com.formdev.flatlaf.extras.FlatInspector;
import com.formdev.flatlaf.extras.FlatUIDefaultsInspector;
import com.formdev.flatlaf.util.HiDPIUtils;
import com.github.timmyovo.NativeLibraryLoaderComponent;

import io.github.andrewauclair.moderndocking.app.AppState;
import io.github.andrewauclair.moderndocking.app.Docking;
import docking.exception.FailOnThreadViolationRepaintManager;
import io.github.andrewauclair.moderndocking.ext.ui.DockingUI;

import java.awt.Color;
import java.awt.Taskbar;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.a_dto.util.base64url.DataURLStreamFactory;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.browser.JCefClientSetup;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures;
import org.ng.exocharts.desktop.ui.common.icons.CloseIcon;
import org.ng.exocharts.desktop.ui.common.icons.ExoStatusIcon;
import org.ng.exocharts.desktop.ui.TabbedPaneUi;
import org.ng.exocharts.desktop.keymap.RecentItemsPopulator;
import org.ng.exocharts.desktop.alerts.AlertSounds;
import org.ng.exocharts.desktop.spinner.TickStyles;
import org.ng.exocharts.desktop.utils.SetTimeOut;

public class Startup {

    public static final Color accentColor = new Color(0x68B1FD);
    public static final String prefKey = "EXO_COMMON_PREF_V1";

    /**
     * Holds null until showMainWindow's task creates the main frame and stores it.
     */
    public static final AtomicReference<ChartResource> mainFrameRef = new AtomicReference<>(null);
    public static void startApp()
    {
        JCefClientSetup.configure();
        // The browser is initialized only when enabled is true after configure has run.
        if (JCefClientSetup.enabled) {
            JCefClientSetup.initialize();
        }

        if (ExoFeatures.ClipboardSupport.isTaskbarSupported()) {
            Taskbar.getTaskbar().setIconImage(IconResources.logoImage);
            if (ExoFeatures.ClipboardSupport.isNativeLoadingEnabled()) {
                try {
                    // The loader is created and then dropped, and any exception is logged so
                    // startup continues.
                    NativeLibraryLoaderComponent loader = new NativeLibraryLoaderComponent();
                } catch (Exception e) {
                    AppLogger2.AppLogger2.error(e);
                }
            }
        }

        // Registered before DemoPrefs.setupLaf so the custom defaults are included when the look
        // and feel is installed.
        FlatLaf.registerCustomDefaultsSource("swing_resources.flatlaf");

        // install custom icons for TabbedPane
        UIManager.addPropertyChangeListener(e -> {
            // Other UIManager property changes are ignored.
            if (!"lookAndFeel".equals(e.getPropertyName()))
                return;
            applyUiDefaults();
            // Defer until the new L&F defaults have been applied
            SwingUtilities.invokeLater(Startup::applyUiDefaults);
        });
        DataURLStreamFactory.install();

        // initialize preferences
        DemoPrefs.init("/exocharts_pro_main_pref");
        // Preferences and the system scale are set, and the HiDPI repaint manager is installed,
        // before the look and feel is set up.
        DemoPrefs.initSystemScale();
        HiDPIUtils.installHiDPIRepaintManager();
        DemoPrefs.setupLaf();
        TickStyles.applyStyles();
        AlertSounds.registerSounds();
        // Applied once now and once more on a later event-queue turn, the same pattern the
        // look-and-feel listener uses.
        applyUiDefaults();
        SwingUtilities.invokeLater(Startup::applyUiDefaults);

        if (AppLogger2.debugMode) {
            FlatInspector.install("ctrl shift alt X");
            FlatUIDefaultsInspector.install("ctrl shift alt Y");
        }

        DockingUI.initialize();

        if (AppLogger2.debugMode) {
            FailOnThreadViolationRepaintManager.install();
        }

        // The handler prints a line and then always lets the quit continue.
        FlatDesktop.setQuitHandler(response -> {
            System.out.println("performQuit");

            response.performQuit();
        });

    }
    /**
     * Safe to repeat: each call puts fresh values and reads the current theme, and deriveFont sets
     * an absolute size, so repeated calls leave tooltips at 11 points instead of shrinking them.
     * It needs a ToolTip.font default, since getFont returning null would throw here.
     */
    public static void applyUiDefaults() {
        UIManager.put("TabbedPane.exoStatusIcon", new ExoStatusIcon());
        UIManager.put("TabbedPane.closeIcon", new CloseIcon());
        UIManager.put("TabbedPaneUI", TabbedPaneUi.class.getName());
        UIManager.put("ToolTip.font", UIManager.getFont("ToolTip.font").deriveFont(11f));
        ToolTipManager.sharedInstance().setInitialDelay(300);
        ToolTipManager.sharedInstance().setDismissDelay(7500);
        // These two calls force heavyweight popup windows for menus and tooltips, so the popups
        // can appear above heavyweight components.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);


        {
            // These are snapshots, so they go stale after a theme change until applyUiDefaults
            // runs again; a missing key leaves the field null.
            SwingGL.uiDef_clickBgColor = UIManager.getColor("Exo.clickBgColor");
            SwingGL.uiDef_mainForeground = UIManager.getColor("Exo.mainForeground");
            SwingGL.uiDef_disabledForeground = UIManager.getColor("Exo.disabledForeground");
            SwingGL.uiDef_mainBorderColor = UIManager.getColor("Exo.mainBorderColor");
        }
    }

    public static void showMainWindow() {
        // Recent items are filled in before the frame-building task is handed to
        // SwingGL.invokeLater.
        RecentItemsPopulator.populate();
        SwingGL.invokeLater(()->{
            //docking
            ChartResource chartResource = new ChartResource();
            // The frame is published before Docking.initialize, so other code can reach it during
            // docking setup.
            mainFrameRef.set(chartResource);
            Docking.initialize(chartResource);

            //multiple window
            chartResource.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            chartResource.setLocationRelativeTo(null);
            chartResource.setMainWindow(true);
            // Refreshes the component UIs of open windows for the current look and feel before the
            // frame is shown.
            FlatLaf.updateUI();

            chartResource.setLocationRelativeTo(null);
            chartResource.setVisible(true);

            // The layout is restored on exactly one of three paths: at once without the browser,
            // at once if browser init has already finished, or when it completes.
            if (!JCefClientSetup.enabled) {
                restoreAppState();
                return;
            }

            if (JCefClientSetup.initFuture.isDone()) {
                restoreAppState();
            } else {
                // The callback runs on whichever thread completes the future, so the restore is
                // sent back to the Swing event thread. A failed or false result is only reported,
                // and the layout is still restored.
                JCefClientSetup.initFuture.whenComplete((r, ex) -> {
                    if (ex != null || !Boolean.TRUE.equals(r))
                        System.err.println("[CEF] Init failed — browsers will not load");
                    SwingUtilities.invokeLater(Startup::restoreAppState);
                });
            }
        });
    }

    private static void restoreAppState() {
        AppState.setPersistFile(new File(AppLogger2.baseFolder, "layout.xml"));
        try {
            // A failed restore is logged and startup goes on with the current layout.
            AppState.restore();
        } catch (Exception e) { AppLogger2.AppLogger2.error(e); }
        // Auto-persist turns on only after 1000 ms, so layout changes before then are not saved
        // automatically.
        SetTimeOut.run(()-> AppState.setAutoPersist(true), 1000);
    }
}
