/*
 * Builds one shared, document-modal keymap window around an embedded browser page and shows it
 * each time the class is constructed. The first construction creates the panel, the browser and a
 * load-event consumer. On load end, that consumer wires the page to a KeymapBridge, pushes any
 * stored keymaps and the current theme into it, and publishes the panel through panelRef so the
 * window's theme callback can reach it. Because modalDialog is static, later constructions skip
 * the building step and only run the nested invokeLater, which restores the saved bounds from
 * Preferences and shows the window.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Dialog;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.bridge.KeymapBridge;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.ui.docking.ModalWindow;
import org.ng.exocharts.desktop.menu.ScalablePanel;
import org.ng.exocharts.desktop.menu.WindowSetup;

/**
 * Shows the chart keymap settings in a document-modal dialog that hosts an embedded browser page.
 */
public class KeymapModal {

    private final int defaultWidth = 1200;
    private final int defaultHeight = 720;
    /**
     * Static, so every KeymapModal shares one window; it is created on the first run and reused
     * afterwards.
     */
    private static ModalWindow modalDialog = null;

    private static final AtomicBoolean keymapLoaded = new AtomicBoolean(false);

    public KeymapModal() {

        SwingGL.invokeLater(() -> {
            if (modalDialog == null) {
                ScalablePanel keymapMainPanel = new ScalablePanel();
                // The current time is appended as a query value, so each created browser requests
                // a distinct URL.
                ExoSwingBrowser keymapBrowser = ExoSwingBrowser.create(null,"http://load.html/getExoKeymapBin?t=" + System.currentTimeMillis(), false, false);

                keymapMainPanel.add(keymapBrowser.getUIComponent(), DockLayout.dockCenter + ", wmin 1, hmin 1");
                // The BrowserPanel exists only after the page has finished loading, so this holds
                // null until then and applyLAF does nothing before that point.
                AtomicReference<BrowserPanel> panelRef = new AtomicReference<>(null);
                Runnable applyLAF = () -> {
                    var browserPanel = panelRef.get();
                    if (browserPanel == null) {
                        return;
                    }
                    browserPanel.applyLookAndFeel(ExoLAFColors.getBrowserLAF());
                };
                // The remapping function ignores any previous consumer v and installs this one for
                // the browser, so only this handler receives its events.
                ExoBrowserLoader.BROWSER_CONSUMERS.compute(keymapBrowser, (k, v) -> (c) -> {
                    switch (c.getType()) {
                        case onLoadEnd -> {
                            if (!keymapLoaded.get()) {

                                BrowserPanel keymapPanel = new BrowserPanel(keymapMainPanel, keymapBrowser, null, -1);

                                keymapPanel.registerBridge("java", new KeymapBridge());

                                var storedKeymaps = SetupService.SERVICE_getSetup(Setup.KEYMAPS);

                                String keymapsJson = "{}";
                                if (storedKeymaps.isPresent()) {
                                    keymapsJson = AppContext.decode(storedKeymaps.get().stringValue);
                                }

                                // Hand the stored keymaps to the page and keep the panel for later theme updates
                                if (storedKeymaps.isPresent()) {
                                    keymapPanel.callFunction("preLoadSettings", keymapsJson, "");
                                }
                                keymapPanel.applyLookAndFeel(ExoLAFColors.getBrowserLAF());
                                // The panel is kept so later theme changes reach the page.
                                panelRef.set(keymapPanel);
                            }
                        }
                        case onLoadError -> {
                            System.out.println("KeyMap onLoadError");
                        }
                        case onConsoleMessage -> {
                            var cMsg = c.getMessage();
                            // Messages longer than 2048 characters are cut to their first 2048,
                            // for example a 5000-character message logs only its head.
                            AppLogger2.LOGGER.info("KeyMapModal:  " + cMsg.substring(0, Math.min(2048, cMsg.length())));
                        }
                    }
                });
                // applyLAF is handed to the window as its theme callback, and the empty runnable
                // is its other callback.
                modalDialog = new ModalWindow(keymapMainPanel, "EXO-KeymapModal4Swing", "Chart Keymap settings", defaultWidth, defaultHeight, () -> {
                }, applyLAF, true, Dialog.ModalityType.DOCUMENT_MODAL);
            }

            // Restore the last saved size and position, then show the dialog
            SwingUtilities.invokeLater(() -> {
                Preferences prefs = Preferences.userRoot().node("EXO-KeymapModal4Swing");
                // Defaults are scaled for the display, so at 150% scaling the width becomes 1800;
                // stored values are used exactly as saved, without scaling.
                var width = prefs.getInt("width", UIScale.scale(defaultWidth));
                var height = prefs.getInt("height", UIScale.scale(defaultHeight));
                var x = prefs.getInt("x", 0);
                var y = prefs.getInt("y", 0);

                modalDialog.setSize(width, height);
                // A saved position of (0,0) counts as none, so a window really left at the screen
                // origin is centered again.
                if (x == 0 && y == 0) {
                    modalDialog.setLocationRelativeTo(null);
                } else {
                    modalDialog.setLocation(x, y);
                    WindowSetup.apply(modalDialog, true);
                }
                modalDialog.setVisible(true);
            });
        });
    }
}
