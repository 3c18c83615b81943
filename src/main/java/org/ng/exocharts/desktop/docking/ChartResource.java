package org.ng.exocharts.desktop.docking;

/**
 * The program's main window (Startup keeps it in mainFrameRef). The browser's key handlers close
 * it on the quit shortcut.
 */
public class ChartResource extends ThemeOwner {

    public ChartResource() {
        super(true);
    }
}
