package io.contek.invoker.binancespot.api.rest.market;

import java.util.ArrayList;

/**
 * The answer of GetDepth: the book's last update id, and the bid and ask levels as flat lists
 * [price, quantity, price, quantity, ...], best first.
 */
public final class GetDepth$Response {
    public long lastUpdateId;
    public final ArrayList<Double> bids = new ArrayList<>();
    public final ArrayList<Double> asks = new ArrayList<>();
}
