package org.ng.exocharts.desktop.connectors.bybit_commons;

public abstract class AnyWebSocketMessage {

    private static String key = null;

    static {
        if (key == null) {
            // Always applied at class load, since key starts as null.
            key = "uEkuCc";
        }
    }

    /**
     * Replaces the key shared by every message subclass; null is stored as given.
     */
    public static void setKey(String key) {
        AnyWebSocketMessage.key = key;
    }

    public static String getKey() {
        return key;
    }
}
