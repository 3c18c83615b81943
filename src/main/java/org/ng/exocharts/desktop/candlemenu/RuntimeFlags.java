package org.ng.exocharts.desktop.candlemenu;

/**
 * The token the TPO menus read before building and on every click. It is never null, which keeps
 * the menus on their normal path (a null token leaves the popup search without an end).
 */
public final class RuntimeFlags {

    private static final String runtimeToken = "tpo";

    private RuntimeFlags() {
    }

    public static String runtimeToken() {
        return runtimeToken;
    }
}
