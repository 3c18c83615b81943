/*
 * Holds the MigLayout dock constraint strings used to place components, plus one process-wide
 * suppressed flag that other classes read to decide whether actions run. isActive simply returns
 * the opposite of that flag.
 */
package org.ng.exocharts.desktop.benchmark2;

public final class DockLayout {

    public static String dockNorth = "dock north";
    public static String dockCenter = "dock center";
    public static String dockWest;
    public static String dockSouth;
    public static String dockEast;

    static {
        setSuppressed(false);
        dockWest = "dock west";
        dockSouth = "dock south";
        dockEast = "dock east";
    }

    /**
     * This field has no initializer, so the false written by the static block above is not
     * overwritten later in class initialization.
     */
    private static boolean suppressed;

    public static void setSuppressed(boolean suppressed){
        DockLayout.suppressed = suppressed;
    }
    public static boolean isSuppressed(){
        return suppressed;
    }
    public static boolean isActive(){
        return !(  isSuppressed() );
    }


}
