/*
 * Maps CefKeyEvent.EventType ordinals to case numbers: raw key down maps to 1, key up to 2 and
 * char to 3. Any constant not listed keeps 0.
 */
package org.cef;

import org.cef.handler.CefKeyboardHandler;

class CefClient$2 {
    static final int[] $SwitchMap$org$cef$handler$CefKeyboardHandler$CefKeyEvent$EventType = new int[CefKeyboardHandler.CefKeyEvent.EventType.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError only for its own slot and the other entries are still filled.
        try {
            $SwitchMap$org$cef$handler$CefKeyboardHandler$CefKeyEvent$EventType[CefKeyboardHandler.CefKeyEvent.EventType.KEYEVENT_RAWKEYDOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$cef$handler$CefKeyboardHandler$CefKeyEvent$EventType[CefKeyboardHandler.CefKeyEvent.EventType.KEYEVENT_KEYUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$cef$handler$CefKeyboardHandler$CefKeyEvent$EventType[CefKeyboardHandler.CefKeyEvent.EventType.KEYEVENT_CHAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
