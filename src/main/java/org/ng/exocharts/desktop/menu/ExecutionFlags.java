package org.ng.exocharts.desktop.menu;

/**
 * Flags that choose between the menus' and the dev console's paths; each returns the value of the
 * normal path.
 */
public final class ExecutionFlags {

    private ExecutionFlags() {
    }

    /**
     * 0: a popup without a browser panel is dropped.
     */
    public static int popupFlag() {
        return 0;
    }

    /**
     * Not 0: console messages go to the console's panel while the console is open.
     */
    public static int consoleFlag() {
        return 1;
    }
}
