/*
 * Builds a Bybit instrument of one category and keeps its contract data and quotes.
 * createInstrument constructs it, loads the contract data once over REST through refresh, then
 * subscribes the instrument's subscriber to the exchange's best bid/ask publisher for the symbol
 * and marks it connected. refresh fills tick, lot, price limits, decimals, coins and status from
 * the first entry of the instruments-info answer. It copies the price limits into lowerBound and
 * upperBound and completes the completion with true or false. Bid, ask, mid and spread read
 * getPriceValue, and normalize gives the reciprocal for inverted instruments.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.CategoryType;
import com.bybit.api.client.domain.market.response.instrumentInfo.InstrumentEntry;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.trading.LastPrice;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.ui.account.Instrument;
import org.ng.exocharts.desktop.ui.account.InstrumentType;

/**
 * A Bybit instrument of one category, made by {@link BybitModuleFactory#createTradingInstrument}:
 * its contract data (tick, lot, price limits, the base coin as label and the quote coin as
 * description and currency) come from GET /v5/market/instruments-info at the
 * exchange's REST address, its bid and ask from the best bid/ask the market-data connector of the
 * exchange publishes for the symbol.
 */
public class BybitClientContext extends Instrument {
    /**
     * One client for the class, shared by the refresh of every instrument.
     */
    private static final HttpClient http = HttpClient.newHttpClient();

    private final CategoryType category;

    BybitClientContext(Exchange exchange, CategoryType category, String symbol) {
        super(exchange, symbol);
        this.category = category;
        // The label stays the symbol until a successful refresh replaces it with the base coin.
        setLabel(symbol);
    }

    public static Instrument createInstrument(Exchange exchange, CategoryType category, String symbol) {
        BybitClientContext instrument = new BybitClientContext(exchange, category, symbol);
        // refresh blocks the calling thread on the HTTP call. A failed refresh still leads to the
        // subscription and to connected being true.
        instrument.refresh();
        PublisherRegistry.getBestBidAskPublisher(exchange, symbol).subscribe(instrument.subscriber);
        instrument.connected = true;
        return instrument;
    }

    public CategoryType getCategory() {
        return category;
    }

    @Override
    public InstrumentType getType() {
        // Any category other than SPOT and INVERSE, LINEAR included, maps to bybitLinear.
        return switch (category) {
            case SPOT -> InstrumentType.bybitSpot;
            case INVERSE -> InstrumentType.bybitInv;
            default -> InstrumentType.bybitLinear;
        };
    }

    /**
     * Loads the contract data; on failure the defaults stay and the completion is false.
     */
    @Override
    public void refresh() {
        try {
            String url = ConnectorConstants.rest(getExchange()) + "/v5/market/instruments-info?category="
                    + category.getCategoryTypeId() + "&symbol=" + getSymbol();
            String body = http.send(HttpRequest.newBuilder(URI.create(url)).GET().build(),
                    HttpResponse.BodyHandlers.ofString()).body();
            // Spot answers are read with their own type reference; linear and inverse answers
            // share one.
            List<InstrumentEntry> list = category == CategoryType.SPOT
                    ? BybitJson.MAPPER.readValue(body, new BybitSpotInstrumentsTypeRef()).result.list
                    : BybitJson.MAPPER.readValue(body, new BybitLinearInverseInstrumentsResponseType(this)).result.list;
            // An empty list throws NoSuchElementException here, which the catch turns into a false
            // completion.
            InstrumentEntry entry = list.getFirst();
            BigDecimal tick = new BigDecimal(entry.getPriceFilter().getTickSize());
            // Spot gives its size step as basePrecision, the contract categories as qtyStep.
            String step = category == CategoryType.SPOT ? entry.getLotSizeFilter().getBasePrecision()
                    : entry.getLotSizeFilter().getQtyStep();
            BigDecimal lot = new BigDecimal(step);
            // The tick serves as both tick size and price precision. The decimals come from the
            // stripped lot scale: a lot of "0.0010" strips to 0.001, scale 3, so 3 decimals; a lot
            // of "10" strips to 1E+1, scale -1, so max gives 0.
            setTickSize(tick).setPricePrecision(tick).setLotSize(lot)
                    .setMinPrice(new BigDecimal(entry.getPriceFilter().getMinPrice()))
                    .setMaxPrice(new BigDecimal(entry.getPriceFilter().getMaxPrice()))
                    .setSizeDecimals(Math.max(0, lot.stripTrailingZeros().scale()))
                    .setVolumeDecimals(Math.max(0, lot.stripTrailingZeros().scale()))
                    .setCurrency(entry.getQuoteCoin()).setLabel(entry.getBaseCoin()).setDescription(entry.getQuoteCoin())
                    .setStatus(entry.getStatus()).setEnabled(true);
            // The exchange's min and max price become the bounds that getLowestQuote and
            // getHighestQuote return.
            lowerBound = getMinPrice();
            upperBound = getMaxPrice();
            // ready is set only on this successful path, before the completion is signalled.
            ready = true;
            getCompletion().complete(true);
        } catch (Exception e) {
            AppLogger2.log.error(e);
            getCompletion().complete(false);
        }
    }

    @Override
    public BigDecimal getBidPrice(boolean normalized) {
        BigDecimal bid = getPriceValue(LastPrice.BID);
        return normalized ? normalize(bid, getInverted()) : bid;
    }

    @Override
    public BigDecimal getAskPrice(boolean normalized) {
        BigDecimal ask = getPriceValue(LastPrice.ASK);
        return normalized ? normalize(ask, getInverted()) : ask;
    }

    @Override
    public BigDecimal getSpread() {
        // The spread is always in raw, not normalized, prices.
        return getPriceValue(LastPrice.ASK).subtract(getPriceValue(LastPrice.BID));
    }

    @Override
    public BigDecimal getMidPrice(boolean normalized) {
        BigDecimal mid = getPriceValue(LastPrice.MID);
        return normalized ? normalize(mid, getInverted()) : mid;
    }

    @Override
    public BigDecimal getLowestQuote() {
        return lowerBound;
    }

    @Override
    public BigDecimal getHighestQuote() {
        return upperBound;
    }

    /**
     * A spot instrument: the wallet panel shows its two coins and the order options leave out
     * Reduce and Cond.
     */
    @Override
    public boolean isRunning() {
        return category == CategoryType.SPOT;
    }

    /**
     * Asked for inverted, a value of an inverted instrument is its reciprocal; zero stays zero.
     */
    @Override
    public BigDecimal normalize(BigDecimal rawValue, boolean inverted) {
        // The value is inverted only when the caller asks for it and the instrument is inverted.
        // Zero is returned as is, so the division never sees it. For example, 0.5 becomes 2,
        // computed to 16 digits by DECIMAL64.
        if (!inverted || !getInverted() || rawValue.signum() == 0) return rawValue;
        return BigDecimal.ONE.divide(rawValue, MathContext.DECIMAL64);
    }

    @Override
    public BigDecimal convert(BigDecimal value, boolean inverted) {
        return normalize(value, inverted);
    }

    @Override
    public BigDecimal scaleToTick(BigDecimal price) {
        // Rounds to the nearest multiple of the tick, halves up: 100.27 with tick 0.05 gives
        // 2005.4, then 2005, then 100.25. A zero tick makes the division throw.
        return price.divide(getTickSize(), 0, RoundingMode.HALF_UP).multiply(getTickSize());
    }
}
