package org.ng.exocharts.desktop.connectors.rithmic.model;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * Best bid / best ask event.
 *
 * <p>Either side may be absent; presence is recorded in
 * {@link #hasBid} / {@link #hasAsk}.  Prices default to NaN and
 * sizes to zero.</p>
 */
public final class RithmicBboEvent extends AnyWebSocketMessage {

    public String symbol   = "";
    public String exchange = "";

    public boolean hasBid = false;
    /**
     * NaN marks an absent price, so test hasBid and hasAsk rather than comparing prices.
     */
    public double  bidPrice = Double.NaN;
    public int     bidSize  = 0;

    public boolean hasAsk = false;
    public double  askPrice = Double.NaN;
    public int     askSize  = 0;

    public RithmicBboEvent() {
        // Updates the shared static guard counter.
        int guard = RithmicTradeEvent.getGuard();
        // The shared counter goes up only while the tag is null. RithmicOrderBookEvent sets that
        // tag once the counter is non-zero.
        if (AnyWebSocketMessage.getGuardTag() == null) {
            guard++;
            RithmicTradeEvent.setGuard(guard);
        }
    }
}
