/*
 * A Runnable whose run creates a PreviewWindow and makes it visible.
 */
package org.ng.exocharts.desktop.ui.flat;

class WindowLauncher implements Runnable {

    WindowLauncher() {
        super();
    }

    public void run() {
        new PreviewWindow().setVisible(true);
    }
}
