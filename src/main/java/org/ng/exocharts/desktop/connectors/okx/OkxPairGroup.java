/*
 * Fills in the OKX-specific arguments for the shared grouping routine in PairGroup, so grouping a
 * pair for OKX is a single startGroup call.
 */
package org.ng.exocharts.desktop.connectors.okx;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;

public final class OkxPairGroup extends PairGroup {

    /**
     * Static, so every OkxPairGroup hands the same counter to startGroup and shares one
     * connection-attempt count.
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);

    /**
     * Returns Exchange.okx whatever string it gets, so JSON handled through this group is always
     * tagged as OKX.
     */
    private static final Function<String, Exchange> setJsonExchange = i -> Exchange.okx;

    @Override
    public void groupPairs(String pair, AtomicBoolean areWeInPair, SimpleStringProperty
            selectedPair, Exchange selectedPairsClient) {

        startGroup(pair, areWeInPair, selectedPair, triesToConnect, "Okx", Exchange.okx, ConnectorConstants.okxConnector, setJsonExchange);

    }

}
