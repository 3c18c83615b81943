/*
 * Groups pairs for Bybit by passing a Bybit label, exchange constant, connector constant and
 * shared retry counter to the inherited startGroup.
 */
package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;

public class BybitInversePairGroup extends PairGroup {

    /**
     * Static, so one retry count is shared by every group instance.
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);

    /**
     * Maps any name containing USDT to bybit_USDT and everything else to bybit, so BTCUSDT gives
     * bybit_USDT and BTCUSD gives bybit.
     */
    private static final Function<String, Exchange> setJsonExchange = s -> {
        if (s.contains("USDT")) {
            return Exchange.bybit_USDT;
        } else {
            return Exchange.bybit;
        }
    };

    @Override
    public void groupPairs(String json, AtomicBoolean tooManyReqsQuit, SimpleStringProperty statusMsgToUser, Exchange exchange) {
        // Passes Exchange.bybit whatever the exchange argument holds.
        startGroup(json, tooManyReqsQuit, statusMsgToUser, triesToConnect, "Bybit", Exchange.bybit,
                ConnectorConstants.BYBIT, setJsonExchange);
    }

}
