/*
 * Splits browser key events between built-in editing shortcuts and the owning listener. While the
 * owner's panel reports focused input, every event is left to the browser. Otherwise, space
 * outside editable fields, non-raw-keydown events and unmatched keys go to owner.handleKeyEvent.
 * System-key letters run clipboard and undo actions on the focused frame when ClipboardSupport is
 * enabled. With no owner, space is consumed and other unhandled keys fall back to the browser.
 */
package org.ng.exocharts.desktop.browser;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler;
import org.cef.handler.CefKeyboardHandler.CefKeyEvent.EventType;
import org.cef.misc.BoolRef;
import org.ng.exocharts.desktop.docking.ChartResource;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures.ClipboardSupport;

public class ShortcutKeyboardHandler implements CefKeyboardHandler {

    private final AuthListener owner;

    public ShortcutKeyboardHandler(AuthListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreKeyEvent(CefBrowser browser, CefKeyboardHandler.CefKeyEvent event, BoolRef is_keyboard_shortcut) {
        // Nothing is intercepted before the browser processes the event; all handling happens in
        // onKeyEvent.
        return false;
    }

    @Override
    public boolean onKeyEvent(CefBrowser browser, CefKeyboardHandler.CefKeyEvent event) {
        // Checked first, so while the panel's input has focus even clipboard chords reach the
        // browser unchanged.
        boolean isEditableFieldFocused = (owner != null) && (owner.getPanel() != null) && owner.getPanel().isInputFocused();
        if (isEditableFieldFocused) {
            return false;
        }
        if (!event.focus_on_editable_field && event.windows_key_code == ' ') {
            if (event.type == EventType.KEYEVENT_RAWKEYDOWN) {
            }
            // Space is handed to the owner for every event type; with no owner it is swallowed.
            return (owner == null) ? true : owner.handleKeyEvent(browser, event);
        }

        if (event.type != EventType.KEYEVENT_RAWKEYDOWN)
            return (owner == null) ? false : owner.handleKeyEvent(browser, event);

        boolean systemKey = event.is_system_key;

        // Both the system flag and ClipboardSupport must hold; otherwise the owner sees the key.
        if (systemKey && ClipboardSupport.isEnabled()) {
            switch (event.unmodified_character) {

            case 'a':
                browser.getFocusedFrame().selectAll();
                return true;
            // Disposes the frame held in Startup.mainFrameRef and clears the reference, so a
            // second press finds null and just consumes the key. The cast requires the reference
            // to hold a ChartResource.
            case 'q': {
                Object frame = Startup.mainFrameRef.get();
                if (frame == null)
                    return true;
                frame = Startup.mainFrameRef.get();
                ((ChartResource) frame).dispose();
                Startup.mainFrameRef.set(null);
                return true;
            }
            case 'x':
                browser.getFocusedFrame().cut();
                return true;
            case 'c':
                browser.getFocusedFrame().copy();
                return true;
            case 'v':
                browser.getFocusedFrame().paste();
                return true;
            case 'z':
                browser.getFocusedFrame().undo();
                return true;
            case 'Z':
                browser.getFocusedFrame().redo();
                return true;
            default:
                return (owner == null) ? false : owner.handleKeyEvent(browser, event);
            }
        } else {
            return (owner == null) ? false : owner.handleKeyEvent(browser, event);
        }

    }
}
