/*
 * Builds the Bybit spot pair list and hands it to the shared startGroup. groupPairs uses the JSON
 * it is given, or, when that is null or blank, downloads the spot instruments and rewrites each
 * one as an object with symbol, tickSize, underlying and quoteCurrency fields in a JSON array. A
 * failed download adds one to triesToConnect, logs a warning, sets the status text if a status
 * property was passed, and returns without calling startGroup.
 */
package org.ng.exocharts.desktop.connectors.bybit_spot;

import com.bybit.api.client.domain.market.response.instrumentInfo.InstrumentEntry;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.bybit.stream.BybitJson;
import org.ng.exocharts.desktop.bybit.stream.BybitSpotInstrumentsTypeRef;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * Bybit spot group: the spot instruments of Bybit's GET /v5/market/instruments-info (at the setting
 * exo.bybitspot.rest), filed under bybitspot by the shared startGroup.
 */
public class BybitSpotPairGroup extends PairGroup {

    /**
     * Static, so tries from every instance add to one count, and startGroup is handed this same
     * counter.
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);

    @Override
    public void groupPairs(String json, AtomicBoolean loaded, SimpleStringProperty status, Exchange exchange) {
        String text = json;
        // Only null or blank input triggers a live download; any other text is passed on
        // unchecked.
        if (text == null || text.isBlank()) {
            try {
                text = spotPairs();
            } catch (Exception e) {
                triesToConnect.incrementAndGet();
                AppLogger2.log.warn("Bybit-SPOT: spot instruments failed: " + e.getMessage());
                if (status != null) status.set("Bybit-SPOT: pair list failed");
                // Returning here leaves loaded untouched and skips startGroup for this call.
                return;
            }
        }
        startGroup(text, loaded, status, triesToConnect, "Bybit-SPOT", Exchange.bybitspot, Exchange.bybitspot.name(), null);
    }

    /**
     * The spot instruments as the catalog's pair descriptors (symbol, tick size, base and quote coin).
     */
    private static String spotPairs() throws Exception {
        final String body = download(ConnectorConstants.rest(Exchange.bybitspot) + "/v5/market/instruments-info?category=spot");
        final ArrayNode pairs = AppContext.mapper.createArrayNode();
        // The response is read with BybitJson.MAPPER but the output is built with
        // AppContext.mapper; an empty result.list gives the string "[]".
        for (InstrumentEntry entry : BybitJson.MAPPER.readValue(body, new BybitSpotInstrumentsTypeRef()).result.list) {
            pairs.addObject().put("symbol", entry.getSymbol()).put("tickSize", entry.getPriceFilter().getTickSize())
                    .put("underlying", entry.getBaseCoin()).put("quoteCurrency", entry.getQuoteCoin());
        }
        return pairs.toString();
    }
}
