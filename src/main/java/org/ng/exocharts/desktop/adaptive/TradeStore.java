package org.ng.exocharts.desktop.adaptive;

/**
 * Store of the trade backfill. For now it holds only the bearer of the signed-in session, which
 * the tail requests carry.
 */
public class TradeStore {

    /**
     * Bearer of the signed-in session; null when there is no session.
     */
    static volatile String bearer;

    public static void setBearer(String bearer) {
        TradeStore.bearer = bearer;
    }
}
