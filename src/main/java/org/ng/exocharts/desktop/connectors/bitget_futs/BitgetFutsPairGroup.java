/*
 * Hands the given JSON, status and flag to the inherited startGroup, with the futures exchange,
 * the label "Bitget" and the enum's name fixed; the exchange argument is not used.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.PairGroup;

/**
 * Bitget futures group: the shared startGroup with fixed Bitget futures settings.
 */
public class BitgetFutsPairGroup extends PairGroup {

    /**
     * Counter handed to startGroup; it is static and public, so every instance of this group and
     * any outside code share one value.
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);

    /**
     * Maps any pair string to bitget_futs; the pair itself is never read.
     */
    private static final Function<String, Exchange> setJsonExchange = pair -> Exchange.bitget_futs;

    @Override
    public void groupPairs(String json, AtomicBoolean loaded, SimpleStringProperty status, Exchange exchange) {
        // bitget_futs is passed twice, once as the enum and once as its name() string.
        startGroup(json, loaded, status, triesToConnect, "Bitget", Exchange.bitget_futs, Exchange.bitget_futs.name(), setJsonExchange);
    }
}
