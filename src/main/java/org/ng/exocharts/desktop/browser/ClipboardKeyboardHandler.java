/*
 * Maps system-key chords to clipboard and edit actions on the focused frame of the embedded
 * browser. A space pressed outside an editable field is consumed for every event type. Other
 * events that are not raw keydowns go back to the browser. A raw keydown with the system flag set
 * picks its action from the unmodified character.
 */
package org.ng.exocharts.desktop.browser;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler.CefKeyEvent;
import org.cef.handler.CefKeyboardHandler.CefKeyEvent.EventType;
import org.cef.handler.CefKeyboardHandlerAdapter;

public class ClipboardKeyboardHandler extends CefKeyboardHandlerAdapter {

    @Override
    public boolean onKeyEvent(CefBrowser browser, CefKeyEvent event){

        // Returning true swallows every event type for this key, so the page never sees space
        // unless an editable field has focus.
        if (!event.focus_on_editable_field&&event.windows_key_code==' '){
            if (event.type == EventType.KEYEVENT_RAWKEYDOWN) {    
            }
            return true;
        }

        if(event.type != EventType.KEYEVENT_RAWKEYDOWN)return false;

        boolean systemKey =  event.is_system_key;

        if(systemKey){
            // Lowercase 'z' undoes and uppercase 'Z' redoes; any other character returns false, so
            // the browser handles it.
            switch (event.unmodified_character) {
         
                case 'a':
                    browser.getFocusedFrame().selectAll();
                    return true;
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
                    return false;
            }
        }
        else{
            return false;
        }

    }
}
