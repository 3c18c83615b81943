/*
 * Connects the Binance spot market through the shared pair-group startup: groupPairs forwards the
 * group, trade flag and instance id to startGroup, adding this market's fixed label, exchange,
 * connector constant and retry counter.
 */
package org.ng.exocharts.desktop.connectors.binance_spot;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;

public class BinanceSpotPairGroup extends PairGroup {

    /**
     * Static, so every instance of this group shares one connect-attempt count through startGroup.
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);

    /**
     * Ignores its input and always yields binance_spot.
     */
    private static final Function<String, Exchange> setJsonExchange = exchange -> Exchange.binance_spot;

    @Override
    public void groupPairs(String group, AtomicBoolean isTrades, SimpleStringProperty instanceId,
                           Exchange exchange) {
        // The exchange parameter is not used; Exchange.binance_spot is passed instead.
        this.startGroup(group, isTrades, instanceId, triesToConnect, "Binance-SPOT", Exchange.binance_spot,
                ConnectorConstants.BINANCE_SPOT, setJsonExchange);
    }
}
