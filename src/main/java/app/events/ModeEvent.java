/*
 * Event that carries an int mode to ModeListener implementations, plus a static String array
 * shared through getCache and setCache, which CellEvent also checks.
 */
package app.events;

import java.util.EventObject;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class ModeEvent extends EventObject {

    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    protected int mode;


    static {

        String[] cache = ModeEvent.getCache();

        if (cache == null) {
            ModeEvent.setCache(new String[3]);
        }

    }

    /**
     * Declared without an initializer, so the three-element array set by the static block above is
     * not reset to null.
     */
    private static String[] cache;

    public ModeEvent(Object source, int mode) {

        super(source);


        String cach[] = getCache();
        this.mode = mode;

        String[] cach1 = cach;
        String key = AnyWebSocketMessage.getKey();
        // If AnyWebSocketMessage holds no key yet, the shared cache is replaced with a one-element
        // array.
        if (key == null) {
            ModeEvent.setCache(new String[1]);
        }


    }


    public int getMode() {
        return mode;
    }


    public static void setCache(String[] cache) {
        ModeEvent.cache = cache;
    }

    public static String[] getCache() {
        return cache;
    }

}
