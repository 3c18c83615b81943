package org.ng.exocharts.desktop.app.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Window;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.ExoChartsView;
import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Manages popup windows.
 *
 * <p>Each popup URL is opened in its own JCEF browser, shown in a native
 * Swing JFrame window.
 */
public final class PopupManager {

    private static final int POPUP_WIDTH = 520;
    private static final int POPUP_HEIGHT = 700;
    private static final String POPUP_TITLE = "Sign In";

    /**
  * Open popup frames, keyed by their browser.
  */
private static final Map<CefBrowser, JFrame> popupFrames =new ConcurrentHashMap<>();
    /**
  * Returns whether the given browser is an open popup.
  * @param browser the browser to look up
  * @return true if the browser has a popup frame; false otherwise
  */
public static boolean isPopupOpen(CefBrowser browser) {
        // ConcurrentHashMap rejects null keys, so null is answered here as not open.
        return browser != null && popupFrames.containsKey(browser);
    }

    private PopupManager() {}

    /**
     * Opens a popup window for the given URL.
  * @param browser the browser the popup is opened from
  * @param url url
     * @return true if the popup request was handled
     */
    public static boolean openPopup(CefBrowser browser, String url) {
        if (!ExoBrowserLoader.isHeadless()) {
            if (url == null || url.isEmpty()) {
                return true;
            }

            // Swing components must be built on the event dispatch thread, so true means the popup
            // was queued, not that it is shown.
            SwingUtilities.invokeLater(() -> {
                try {
                    createPopup(browser, url);
                } catch (Exception e) {
                    AppLogger2.logger.error("Failed to create popup window", new Object[]{e});
                    // fall back to the system browser
                    try {
                        Desktop.getDesktop().browse(URI.create(url));
                    } catch (Exception ignored) { /* ignored */ }
                }
            });

            return true;
        }

        // Headless mode opens no window, and the request counts as handled only for an empty URL.
        return url == null || url.isEmpty();
    }

    /**
  * Creates the popup browser and shows it in its own frame.
  */
    private static void createPopup(CefBrowser browser, String url) {
        CefClient deadClient =
            JCefClientSetup.clientRef.get();
        if (deadClient == null) {
            return;
        }

        ExoSwingBrowser popupBrowser = ExoSwingBrowser.create(null, url, false, false);
        if (popupBrowser == null) {
            return;
        }

        JFrame frame = new JFrame(POPUP_TITLE);
        // Swing does not dispose the frame on close; removePopupFrame hides and disposes it.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setSize(POPUP_WIDTH, POPUP_HEIGHT);
        frame.setMinimumSize(new Dimension(400, 300));
        // With no parent window found, a null argument centres the frame on the screen.
        frame.setLocationRelativeTo(findParentWindow(browser));
        frame.getContentPane().setBackground(new Color(0x1E1E1E));

        ExoChartsView view = popupBrowser.getUIComponent();
        frame.getContentPane().add(view, BorderLayout.CENTER);

        // The frame is registered before the event consumer is installed, so isPopupOpen is
        // already true when the first browser event arrives.
        popupFrames.put(popupBrowser, frame);

        // compute discards any earlier consumer for this browser.
        ExoBrowserLoader.BROWSER_CONSUMERS.compute(popupBrowser, (b, old) -> state -> {
            if (ExoBrowserLoader.isHeadless()) {
                // headless: every event updates the title, then closes the popup
                String title = state.text();
                if (title != null && !title.isEmpty()) {
                    SwingUtilities.invokeLater(() -> frame.setTitle(title));
                }
                closePopup(popupBrowser);
                removePopupFrame(popupBrowser);
                return;
            }
            switch (state.type()) {
                case onLoadEnd -> {
                    popupBrowser.onAfterLoaded();
                }
                case onTitleChange -> {
                    String title = state.text();
                    if (title != null && !title.isEmpty()) {
                        SwingUtilities.invokeLater(() -> frame.setTitle(title));
                    }
                }
                case onConsoleMessage -> { }
                // doClose only starts the close; the frame stays registered until onBeforeClose,
                // after the browser has actually finished closing.
                case doClose -> {
                    closePopup(popupBrowser);
                }
                case onBeforeClose -> {
                    removePopupFrame(popupBrowser);
                }
                default -> { }
            }
        });

        frame.addWindowListener(new CloseListener(popupBrowser));
        frame.setVisible(true);
        frame.toFront();
        frame.requestFocus();
    }

    /**
     * Closes the popup browser; its frame is removed right away only if closing fails.
     */
    static void closePopup(CefBrowser browser) {
        boolean headless = ExoBrowserLoader.isHeadless();
        if (browser == null) {
            return;
        }
        try {
            if (!headless) {
                // A browser that is already closing is left alone, so close is never issued twice.
                if (browser.isClosedOrClosing()) {
                    return;
                }
                if (browser instanceof ExoSwingBrowser) {
                    ((ExoSwingBrowser) browser).setCloseAllowed();
                }
            } else if (browser instanceof ExoSwingBrowser) {
                ((ExoSwingBrowser) browser).setCloseAllowed();
            }
            browser.close(true);
        } catch (Exception e) {
            // If closing throws, onBeforeClose may never come, so the frame is removed here
            // instead.
            removePopupFrame(browser);
        }
    }

    
    private static void removePopupFrame(CefBrowser browser) {
        JFrame frame = popupFrames.remove(browser);
        if (!ExoBrowserLoader.isHeadless()) {
            // The frame is hidden and disposed on the event dispatch thread.
            if (frame != null) SwingUtilities.invokeLater(() -> { frame.setVisible(false); frame.dispose(); });
            ExoBrowserLoader.removeBrowser(browser);
        }
    }

    

    public static void closeAllPopups() {
        // The key set is weakly consistent, so removals during the loop do not throw.
        for (CefBrowser browser : popupFrames.keySet()) {
            closePopup(browser);
            // When not interactive, only the first popup is closed.
            if (!ExoBrowserLoader.isInteractive()) break;
        }
    }

    private static Window findParentWindow(CefBrowser browser) {
        try {
            if (browser != null) {
                Component c = browser.getUIComponent();
                if (c != null) return SwingUtilities.getWindowAncestor(c);
            }
        } catch (Exception ignored) { /* ignored */ }
        return null;
    }

    public static int getPopupCount() {
        return popupFrames.size();
    }
}
