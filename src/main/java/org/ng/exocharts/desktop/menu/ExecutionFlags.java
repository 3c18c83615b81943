package org.ng.exocharts.desktop.menu;

/**
 * Flags read by MenuActions and DevConsoleFrame. Each returns the value that keeps the normal path:
 * popupFlag 0 (a missing browser panel cancels the popup), consoleFlag 1 (messages go to the dev
 * console only while it is open).
 */
public final class ExecutionFlags {

    private ExecutionFlags() {
    }

    public static int popupFlag() {
        return 0;
    }

    public static int consoleFlag() {
        return 1;
    }
}
