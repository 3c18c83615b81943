/*
 * Sets AppFlags.current to null once a window is closed; the owner argument is only null-checked
 * and never kept.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

class ClearOnCloseListener extends WindowAdapter {


    ClearOnCloseListener(AppFlags owner) {

        Objects.requireNonNull(owner);
    }


    @Override
    public void windowClosed(WindowEvent e) {

         AppFlags.current.set(null);
    }
}
