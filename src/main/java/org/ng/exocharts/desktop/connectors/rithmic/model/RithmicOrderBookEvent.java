package org.ng.exocharts.desktop.connectors.rithmic.model;

import app.messages.OrderBook.UpdateType;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * One depth snapshot: bid and ask levels, each a price and an
 * integer size, best-first (index 0 is the inside quote on each side).
 */
public final class RithmicOrderBookEvent extends AnyWebSocketMessage {

    public String  symbol   = "";
    public String  exchange = "";

    /** Update kind; defaults to SOLO. */
    public UpdateType updateType = UpdateType.SOLO;

    /** Bitmap of the sides present in the update. */
    public int presenceBits = 0;

    /** Bid levels, best-first. */
    public final ArrayList<Double>  bidPrices = new ArrayList<>();
    /**
     * Parallel to bidPrices: index i of each list describes the same level, so both must keep the
     * same length. The same applies to the ask lists.
     */
    public final ArrayList<Integer> bidSizes  = new ArrayList<>();

    /** Ask levels, best-first. */
    public final ArrayList<Double>  askPrices = new ArrayList<>();
    public final ArrayList<Integer> askSizes  = new ArrayList<>();

    public RithmicOrderBookEvent() {
        // Shared static guard bookkeeping.
        int guard = RithmicTradeEvent.getGuard();
        // After RithmicTradeEvent's static initializer the counter is 21 rather than 0, so this
        // normally sets the shared tag. Once set, RithmicBboEvent stops incrementing.
        if (guard != 0) {
            AnyWebSocketMessage.setGuardTag("C2tpCb");
        }
    }
}
