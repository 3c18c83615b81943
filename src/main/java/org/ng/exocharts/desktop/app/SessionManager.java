package org.ng.exocharts.desktop.app;

import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.secure.Decryptor;

/**
 * The signed-in session: the bearer handed to the trade store and the applied licence.
 */
public class SessionManager {

    /**
     * Ends the session: the bearer and the licence are dropped. The user name is left to the
     * caller.
     */
    public static void reset() {
        TradeStore.setBearer(null);
        Decryptor.applyUac(null);
    }
}
