package org.ng.exocharts.desktop.connectors.okx.model;

import java.util.ArrayList;

/**
 * The answer of OKX's recent trades call (/api/v5/market/trades): the trades, newest first. data
 * stays null when the answer has none.
 */
public class OkxTrades {

    public ArrayList<OkxTrade> data;

    /**
     * One trade, its numbers as OKX sends them (strings): price px, size sz, side buy|sell (the
     * taker's), time ts in ms.
     */
    public static class OkxTrade {
        public String instId;
        public String tradeId;
        public String px;
        public String sz;
        public String side;
        public String ts;
    }
}
