/*
 * Hands a requested pair to the shared PairGroup grouping routine, with every setting fixed for
 * Binance's coin-margined inverse market. groupPairs passes startGroup the "Binance-USD" label,
 * Exchange.binance_inverse_coinm, the BINANCE_INVERSE constant, this class's connection-attempt
 * counter and a JSON exchange mapper.
 */
package org.ng.exocharts.desktop.connectors.binance_inverse_coinm;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;

public class BinanceInverseUSDPairGroup extends PairGroup {
    /**
     * Static, so one count is shared by every instance of this group.
     */
    public static final AtomicInteger      triesToConnect = new AtomicInteger(0);
    /**
     * Returns the coin-margined exchange whatever string it is given.
     */
    private static final Function<String, Exchange> setJsonExchange = s -> Exchange.binance_inverse_coinm;

    @Override
    public void groupPairs( String pairName,
                            AtomicBoolean connectOnlyAlive,
                            SimpleStringProperty supportedPairs,
                            Exchange exchange) {
        startGroup( pairName, connectOnlyAlive, supportedPairs, triesToConnect,
                "Binance-USD", Exchange.binance_inverse_coinm, ConnectorConstants.BINANCE_INVERSE, setJsonExchange);
    }
}
