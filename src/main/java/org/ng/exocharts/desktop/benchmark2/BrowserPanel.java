package org.ng.exocharts.desktop.benchmark2;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.ng.exocharts.desktop.a_dto.ui.ExoLAF;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * The Java side of one browser page (a chart tab, or an editor such as the keymap dialog): it holds
 * the page's browser, exposes bridge objects to the page and calls the page's functions.
 * <p>
 * A page function is called as {@code window.name(first, second)}, both values passed as strings,
 * and only when the page defines it, so a page without the function ignores the call.
 */
public class BrowserPanel {

    /**
     * The container the page's component sits in (the tab, or the editor's panel).
     */
    private final Container host;
    private final ExoSwingBrowser browser;
    /**
     * The tab's executor; null for the editor dialogs.
     */
    private final Executor executor;
    /**
     * The tab's node index, -1 when the page has none.
     */
    private final int nodeIndex;

    public BrowserPanel(Container host, ExoSwingBrowser browser, Executor executor, int nodeIndex) {
        this.host = host;
        this.browser = browser;
        this.executor = executor;
        this.nodeIndex = nodeIndex;
    }

    /**
     * The component the page is shown in. Menus the page asks for are shown over it.
     */
    public Component getView() {
        return browser.getUIComponent();
    }

    // ===== bridge =====

    /**
     * Makes the bridge object's public @ExoJsAccessible methods callable from the page. A method
     * with the same name as one registered before replaces it.
     */
    public void registerBridge(String name, Object bridge) {
        browser.registerBridgeMethods(name, bridge);
    }

    // ===== page functions =====

    /**
     * Calls the page function with two string values. The call is queued in the browser and runs
     * once the page can run it.
     */
    public void callFunction(String function, String first, String second) {
        String code = "if (typeof window." + function + " === 'function') window." + function
                + "(" + AppContext.Json.toJson(first) + ", " + AppContext.Json.toJson(second) + ");";
        browser.executeJavaScript(code, browser.getURL(), 0);
    }

    /**
     * Hands the page the program's current theme colours (as JSON), so it looks like the windows
     * around it.
     */
    public void applyLookAndFeel(ExoLAF laf) {
        callFunction("applyLookAndFeel", AppContext.Json.toJson(laf), "");
    }

    // ===== keyboard =====

    /**
     * True while an editable text field of the page's container (an address field, a spinner of the
     * status bar…) holds the keyboard focus: its keys are then not shortcuts of the page.
     */
    public boolean isInputFocused() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return host != null
                && focused instanceof JTextComponent text
                && text.isEditable()
                && SwingUtilities.isDescendingFrom(focused, host);
    }
}
