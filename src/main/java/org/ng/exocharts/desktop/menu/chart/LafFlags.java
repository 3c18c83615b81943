package org.ng.exocharts.desktop.menu.chart;

/**
 * Flags read by the settings dialog and its parts. Each returns the value that keeps the normal
 * path: the dialog shows and hides, restores its saved position, builds the full menu and finds
 * menu items by group.
 */
final class LafFlags {

    private LafFlags() {
    }

    static boolean isPrimary() {
        return true;
    }

    static boolean isSecondary() {
        return false;
    }

    static boolean isFullMenuEnabled() {
        return true;
    }

    static boolean isMenuLookupDisabled() {
        return false;
    }

    /**
     * Called after the settings dialog is hidden; nothing else waits on it.
     */
    static void onSettingsHidden() {
    }
}
