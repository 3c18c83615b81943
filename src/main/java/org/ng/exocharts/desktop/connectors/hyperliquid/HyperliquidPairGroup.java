package org.ng.exocharts.desktop.connectors.hyperliquid;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.PairGroup;

/**
 * The pair list of the exchange: the shared startGroup with fixed settings.
 */
public final class HyperliquidPairGroup extends PairGroup {

    /**
     * Shared by every instance, so connection attempts are counted for the class as a whole.
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);

    /**
     * Ignores its input and always yields Exchange.hyperliquid.
     */
    private static final Function<String, Exchange> setJsonExchange = i -> Exchange.hyperliquid;

    @Override
    public void groupPairs(String pair, AtomicBoolean areWeInPair, SimpleStringProperty
            selectedPair, Exchange selectedPairsClient) {

        startGroup(pair, areWeInPair, selectedPair, triesToConnect, "Hyperliquid", Exchange.hyperliquid, Exchange.hyperliquid.name(), setJsonExchange);

    }

}
