/*
 * Opens the keymap, DOM keymap and sessions editors against a real database and browser runtime,
 * posts a save to each editor's bridge as its page would, then reads the stored setups back from
 * the database. Each editor is found among the loaded browsers by a fragment of its page URL and
 * the bridge method it has exposed. The keymap editor is also closed at one size and reopened to
 * check the size is kept, and the seeded sessions are written back at the end so another test
 * still finds them.
 */
package org.ng.exocharts.desktop.service_layer.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.ng.exocharts.desktop.docking.MainFrames.post;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.app.browser.JCefClientSetup;
import org.ng.exocharts.desktop.keymap.DomKeymapSettingsOpener;
import org.ng.exocharts.desktop.keymap.KeymapModal;
import org.ng.exocharts.desktop.keymap.SessionModal;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.enums.Setup;

class EditorBridgesTest {

    /**
     * The editor's browser once its page loaded and exposed the bridge method.
     */
    private static ExoSwingBrowser editorBrowser(String page, String method) throws InterruptedException {
        // Gives an editor ten seconds to load and expose the method, checking every 20 ms.
        long until = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < until) {
            // The browsers are the keys of BROWSER_CONSUMERS; a match needs the page fragment in
            // the URL and the method among those exposed.
            for (CefBrowser browser : ExoBrowserLoader.BROWSER_CONSUMERS.keySet())
                if (browser.getURL().contains(page) && ((ExoSwingBrowser) browser).exposedMethods.containsKey(method))
                    return (ExoSwingBrowser) browser;
            Thread.sleep(20);
        }
        throw new AssertionError(page + " did not expose " + method);
    }

    @Test
    void eachEditorOpensAndItsBridgeStoresWhatThePageSaves() throws Exception {
        // Database first, then browser runtime: the editors read and write setups, and their pages
        // need the runtime, whose initFuture must report true within ten seconds.
        Database.connect();
        Database.migrate();
        JCefClientSetup.configure();
        JCefClientSetup.initialize();
        assertTrue(JCefClientSetup.initFuture.get(10, TimeUnit.SECONDS));

        new KeymapModal();
        post(editorBrowser("getExoKeymapBin", "BRIDGE_saveKeymap"), "BRIDGE_saveKeymap", "{\"zoomIn\":\"ctrl PLUS\"}");
        // Closed at another size, the editor opens again at that size.
        Dialog keymap = (Dialog) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof Dialog d && d.isShowing() && "Chart Keymap settings".equals(d.getTitle())).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(() -> {
            // Sized to 640x480 before closing and shrunk after, so the reopened size can only come
            // from what closing kept.
            keymap.setSize(640, 480);
            keymap.dispatchEvent(new WindowEvent(keymap, WindowEvent.WINDOW_CLOSING));
            keymap.setSize(300, 200);
        });
        // A second KeymapModal shows the same dialog again; up to 100 checks, 20 ms apart, wait
        // for it.
        new KeymapModal();
        for (int i = 0; i < 100 && !keymap.isShowing(); i++) Thread.sleep(20);
        SwingUtilities.invokeAndWait(() -> assertEquals(new Dimension(640, 480), keymap.getSize()));
        new DomKeymapSettingsOpener();
        post(editorBrowser("getExoDOMKeymapBin", "BRIDGE_saveKeymap"), "BRIDGE_saveKeymap", "{\"buyMarket\":\"B\"}");
        // Read before the sessions editor saves, to be restored at the end.
        String seeded = SetupService.SERVICE_getSetup(Setup.SESSIONS).get().stringValue;
        new SessionModal();
        post(editorBrowser("getExoSessionsBin", "BRIDGE_saveSessions"), "BRIDGE_saveSessions", "{\"sessions\":[{\"id\":10,\"name\":\"London\",\"timeZone\":\"Europe/London\"}]}");

        // Cached setups are dropped so the reads below come from the database.
        SetupService.invalidateAll();
        assertEquals("{\"zoomIn\":\"ctrl PLUS\"}", SetupService.SERVICE_getSetup(Setup.KEYMAPS).get().stringValue);
        assertEquals("{\"buyMarket\":\"B\"}", SetupService.SERVICE_getSetup(Setup.DOM_KEYMAPS).get().stringValue);
        // The stored sessions replace the seeded ones (they read back with all of a session's fields).
        String sessions = SetupService.SERVICE_getSetup(Setup.SESSIONS).get().stringValue;
        assertTrue(sessions.contains("\"name\":\"London\"") && !sessions.contains("Crypto"), sessions);
        // The session manager's test reads the seeded sessions from the same database.
        SetupService.SERVICE_saveSetup(Setup.SESSIONS, seeded);
        SwingUtilities.invokeAndWait(() -> {
            // Disposes every window left open, so no dialog carries into later tests.
            for (Window window : Window.getWindows()) window.dispose();
        });
    }
}
