/*
 * Holds one process-wide string in a static field that every setter alias writes and every getter
 * alias reads, so a value stored under any name is seen under all the others and by every
 * subclass. The static initializer puts in a default literal when the class loads, and any later
 * setter call replaces it for the whole process.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons;

public abstract class AnyWebSocketMessage {

    /**
     * Starts null, so the static block below always supplies the default at class load.
     */
    private static String key = null;

    static {
        if (key == null) {
            key = "uEkuCc";
        }
    }

    /**
     * Assigns with no null check, so passing null clears the value for every reader.
     */
    public static void setKey(String key) {
        AnyWebSocketMessage.key = key;
    }

    public static String getKey() {
        return key;
    }

    /**
     * The other tag, marker and guard names all store into or read the one shared key.
     */
    public static void setTag(String tag) { setKey(tag); }
    public static void setFlag(String flag) { setKey(flag); }
    public static void setMarker(String marker) { setKey(marker); }
    public static void setCachedValue(String value) { setKey(value); }
    public static void setGuardTag(String tag) { setKey(tag); }
    public static void mark(String marker) { setKey(marker); }
    public static void check(String tag) { setKey(tag); }
    public static void checkGuard(String tag) { setKey(tag); }
    public static String getTag() { return key; }
    public static String getFlag() { return key; }
    public static String getFlags() { return key; }
    public static String getMarker() { return key; }
    public static String getCachedValue() { return key; }
    public static String getGuardTag() { return key; }
    public static String getGuardState() { return key; }
    public static String getFlowState() { return key; }
    public static String current() { return key; }
}
