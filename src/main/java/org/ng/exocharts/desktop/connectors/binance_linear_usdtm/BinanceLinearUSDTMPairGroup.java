/*
 * Starts the Binance USDT-margined pair group by passing fixed values to the PairGroup base: the
 * label "Binance-USDT", the binance_linear_usdtm exchange, the connection defaults, a static retry
 * counter and a JSON-to-exchange mapper.
 */
package org.ng.exocharts.desktop.connectors.binance_linear_usdtm;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;

public final class BinanceLinearUSDTMPairGroup extends PairGroup {

    /**
     * Static, so every groupPairs call hands the same counter to startGroup and its count carries
     * over between groups.
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);
    /**
     * Ignores the JSON it is given and always returns binance_linear_usdtm.
     */
    private static final Function<String, Exchange> setJsonExchange = json -> Exchange.binance_linear_usdtm;

    @Override
    public void groupPairs(String groupId, AtomicBoolean groupStatusRef, SimpleStringProperty property, Exchange exchange) {
        super.startGroup(groupId, groupStatusRef, property, triesToConnect, "Binance-USDT", Exchange.binance_linear_usdtm, ConnectorConstants.connectionDefaults, setJsonExchange);
    }
}
