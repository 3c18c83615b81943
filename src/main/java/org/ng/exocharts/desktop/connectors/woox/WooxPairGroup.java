/*
 * Starts the WooX pair group through the base class, always with Exchange.woox and the WOOX
 * constant, whatever exchange is passed in.
 */
package org.ng.exocharts.desktop.connectors.woox;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;

public class WooxPairGroup extends PairGroup {
    /**
     * Number of connection attempts
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);
    /**
     * Maps any input string to Exchange.woox.
     */
    private static final Function<String, Exchange> setJsonExchange = (String p) -> {
        return Exchange.woox;
    };

    @Override
    public void groupPairs(final String pair, final AtomicBoolean isConnecting, final SimpleStringProperty textProperty, final Exchange exchange) {
        startGroup(pair, isConnecting, textProperty, triesToConnect, "Woox", Exchange.woox, ConnectorConstants.WOOX, setJsonExchange);
    }
}
