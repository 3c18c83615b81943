/*
 * Models one exchange instrument. Chained setters hold its static trading parameters, and
 * subclasses supply the abstract pricing, normalisation and tick-scaling operations. Quotes arrive
 * as SequencedDoublePair events through the subscriber field, and onPair stores the latest
 * positive bid and ask in atomic doubles. It derives a tick-rounded mid from them and then passes
 * each positive raw quote to the registered bid or ask listeners. getPriceValue reads the stored
 * values back as BigDecimal, returning zero for any side that has not yet received a positive
 * quote.
 */
package org.ng.exocharts.desktop.ui.account;

import com.google.common.util.concurrent.AtomicDouble;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.trading.LastPrice;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.common.SequencedDoublePair;
import org.ng.exocharts.desktop.connectors.common.SequencedDoublePair.DoublePairSnapshot;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;

public abstract class Instrument {
    private boolean enabled = false;

    private String status = "ok";

    private final Exchange exchange;
    private final String symbol;
    private String label;
    private String description;
    private String currency;

    private boolean visible = false;

    private boolean inverted = false;

    /**
     * Every numeric parameter starts at BigDecimal.ONE, not zero. This keeps onPair's remainder by
     * tickSize from dividing by zero before the setters run.
     */
    private BigDecimal pricePrecision = BigDecimal.ONE;
    private BigDecimal minPrice = BigDecimal.ONE;
    private BigDecimal maxPrice = BigDecimal.ONE;
    private int sizeDecimals = 0;
    private int volumeDecimals = 0;
    private BigDecimal tickSize = BigDecimal.ONE;
    private BigDecimal lotSize = BigDecimal.ONE;
    private BigDecimal multiplier = BigDecimal.ONE;

    protected boolean ready = false;
    protected BigDecimal upperBound = BigDecimal.ONE;
    protected BigDecimal lowerBound = BigDecimal.ONE;
    protected BigDecimal openPrice = BigDecimal.ONE;
    protected BigDecimal closePrice = BigDecimal.ONE;
    protected BigDecimal highPrice = BigDecimal.ONE;
    protected BigDecimal lowPrice = BigDecimal.ONE;
    protected BigDecimal lastValue = BigDecimal.ONE;

    protected boolean connected = false;

    protected BigDecimal referencePrice = BigDecimal.ONE;

    /**
     * Used as concurrent sets: the Boolean value carries no meaning, and only the keys are
     * iterated. Listeners can be added or removed while onPair is iterating, because
     * ConcurrentHashMap iteration is weakly consistent.
     */
    protected final ConcurrentHashMap<Consumer<Double>, Boolean> bidListeners = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<Consumer<Double>, Boolean> askListeners = new ConcurrentHashMap<>();

    private final CompletableFuture<Boolean> completion = new CompletableFuture<>();

    /**
     * Starts at 0, and onPair treats 0 as "no quote yet".
     */
    private final AtomicDouble bid = new AtomicDouble(0);
    private final AtomicDouble ask = new AtomicDouble(0);
    private final AtomicDouble mid = new AtomicDouble(0);

    /**
     * Reused by every onPair call to receive the pair's values, so it holds only the most recent
     * quote.
     */
    private final DoublePairSnapshot snapshot = new DoublePairSnapshot();

    public Instrument(Exchange exchange, String symbol) {
        this.exchange = exchange;
        this.symbol = symbol;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Instrument setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public Instrument setStatus(String status) {
        this.status = status;
        return this;
    }


    public int getVolumeDecimals() {
        return volumeDecimals;
    }

    public Instrument setVolumeDecimals(int volumeDecimals) {
        this.volumeDecimals = volumeDecimals;
        return this;
    }

    public int getSizeDecimals() {
        return sizeDecimals;
    }

    public Instrument setSizeDecimals(int sizeDecimals) {
        this.sizeDecimals = sizeDecimals;
        return this;
    }


    public Exchange getExchange() {
        return exchange;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getLabel() {
        return label;
    }

    public Instrument setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Instrument setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public Instrument setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * True for an instrument whose venue builds no order panel; nothing sets it, so every
     * instrument gets its panel.
     */
    public boolean isPanelHidden() {
        return false;
    }

    public boolean getVisible() {
        return visible;
    }

    public Instrument setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean getInverted() {
        return inverted;
    }

    public Instrument setInverted(boolean inverted) {
        this.inverted = inverted;
        return this;
    }

    public BigDecimal getPricePrecision() {
        return pricePrecision;
    }

    public Instrument setPricePrecision(BigDecimal pricePrecision) {
        // Trailing zeros are stripped, so the scale reflects the significant decimals: 0.0100 is
        // stored as 0.01 with scale 2. A whole number can end up with a negative scale, for
        // example 100 becomes 1E+2.
        this.pricePrecision = pricePrecision.stripTrailingZeros();
        return this;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public Instrument setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice.stripTrailingZeros();
        return this;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public Instrument setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice.stripTrailingZeros();
        return this;
    }

    public BigDecimal getTickSize() {
        return tickSize;
    }

    public Instrument setTickSize(BigDecimal tickSize) {
        this.tickSize = tickSize.stripTrailingZeros();
        return this;
    }

    public BigDecimal getLotSize() {
        return lotSize;
    }

    public Instrument setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize.stripTrailingZeros();
        return this;
    }

    public Instrument setMultiplier(BigDecimal multiplier) {
        this.multiplier = multiplier.stripTrailingZeros();
        return this;
    }

    public BigDecimal getMultiplier() {
        return multiplier;
    }

    public CompletableFuture<Boolean> getCompletion() {
        return completion;
    }

    public void addBidListener(Consumer<Double> listener) {
        // Adding the same listener twice leaves a single entry, so it is notified once per quote.
        bidListeners.compute(listener, (k, v) -> true);
    }

    public void addAskListener(Consumer<Double> listener) {
        askListeners.compute(listener, (k, v) -> true);
    }

    public void removeBidListener(Consumer<Double> listener) {
        bidListeners.remove(listener);
    }

    public void removeAskListener(Consumer<Double> listener) {
        askListeners.remove(listener);
    }

    public abstract BigDecimal getBidPrice(boolean normalized);

    public abstract BigDecimal getAskPrice(boolean normalized);

    public abstract BigDecimal getSpread();

    public abstract BigDecimal getMidPrice(boolean normalized);

    public abstract BigDecimal getLowestQuote();

    public abstract BigDecimal getHighestQuote();

    public abstract boolean isRunning();

    public abstract InstrumentType getType();

    /**
     * Converts the stored double through BigDecimal.valueOf, which uses its shortest decimal
     * string, so 0.1 gives 0.1 rather than the binary expansion. Any LastPrice constant other than
     * BID, ASK and MID yields ZERO.
     */
    public BigDecimal getPriceValue(LastPrice priceType) {
        switch (priceType) {
            case BID -> {
                return BigDecimal.valueOf(bid.get()).stripTrailingZeros();
            }
            case ASK -> {
                return BigDecimal.valueOf(ask.get()).stripTrailingZeros();
            }
            case MID -> {
                return BigDecimal.valueOf(mid.get()).stripTrailingZeros();
            }
            default -> {
                return BigDecimal.ZERO;
            }
        }
    }


    public abstract BigDecimal normalize(BigDecimal rawValue, boolean inverted);

    public abstract BigDecimal convert(BigDecimal value, boolean inverted);

    public abstract void refresh();

    public abstract BigDecimal scaleToTick(BigDecimal price);

    /**
     * Exposes onPair as an event-bus Subscriber. Quotes reach this instance only through whatever
     * registers this field.
     */
    protected Subscriber<SequencedDoublePair> subscriber = this::onPair;

    /**
     * Only strictly positive incoming values replace the stored bid or ask. A pair of (0, 101.5)
     * updates the ask and keeps the previous bid.
     */
    private void onPair(SequencedDoublePair quote) {
        quote.get(snapshot);
        double bidQuote = snapshot.d1;
        double askQuote = snapshot.d2;

        if (bidQuote > 0) {
            bid.set(bidQuote);
        }
        if (askQuote > 0) {
            ask.set(askQuote);
        }

        // Reads the stored values back rather than the incoming ones, so the mid combines this
        // update with whichever side was set earlier.
        double bidValue = bid.get();
        double askValue = ask.get();

        if (bidValue > 0 && askValue > 0) {
            // 16 significant digits with HALF_EVEN rounding. The exact division by two already
            // fits within that in typical cases.
            MathContext mc = new MathContext(16, RoundingMode.HALF_EVEN);

            BigDecimal midValue = BigDecimal.valueOf(bidValue)
                    .add(BigDecimal.valueOf(askValue))
                    .divide(BigDecimal.TWO, mc);

            // round the mid price up to the next tick
            try {
                // Worked case with bid 100.0, ask 100.5 and tick 0.5: the mid is 100.25 and the
                // remainder 0.25. Subtracting gives 100.00, and adding one tick gives 100.5. A mid
                // already on a tick, such as 100.5, has remainder 0 and stays as it is.
                BigDecimal remainder = midValue.remainder(tickSize);
                if (remainder.compareTo(BigDecimal.ZERO) != 0) {
                    midValue = midValue.subtract(remainder, mc)
                            .add(tickSize);
                }

            } catch (Exception e) {
                // A zero tick size makes remainder throw ArithmeticException. The mid then keeps
                // its unrounded average, and the error is logged only in debug mode.
                if (AppLogger2.debugEnabled) {
                    AppLogger2.logger.error(e);
                }
            }

            mid.set(midValue.stripTrailingZeros().doubleValue());
        } else if (bidValue > 0){
            mid.set(bidValue);
        } else if (askValue > 0){
            mid.set(askValue);
        }

        // Listeners receive the raw incoming quote, not the stored value. They are called on the
        // thread that delivered the pair, after bid, ask and mid have been updated.
        if (bidQuote > 0) {
            for (Consumer<Double> consumer : bidListeners.keySet())
                consumer.accept(bidQuote);
        }
        if (askQuote > 0) {
            for (Consumer<Double> consumer : askListeners.keySet())
                consumer.accept(askQuote);
        }
    }

    private static int[] sentinel;
    static {
        if (Instrument.getSentinel() == null){
            Instrument.setSentinel(new int[4]);
        }
    }

    public static void setSentinel(int[] sentinel) {
        Instrument.sentinel = sentinel;
    }

    public static int[] getSentinel() {
        return Instrument.sentinel;
    }
}
