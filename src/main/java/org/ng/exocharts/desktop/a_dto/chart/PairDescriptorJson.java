/*
 * Describes one instrument: its exchange, symbol and pair text, type, quote currency, listing and
 * expiry values, precision, tick size and contract value, plus optional dxFeed or Rithmic
 * profiles. Most members are plain accessors. getExchange reports some Bybit pairs as
 * Exchange.bybit_USDT, and overrideTickPowByExoServerFile uses that reported exchange with the
 * pair to look up a tick power in AppLogger2.tickPowOverrides. A static key gates both methods,
 * and a static initializer sets it when it is absent.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import com.dxfeed.ipf.InstrumentProfile;

import java.math.BigDecimal;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.rithmic.RithmicReferenceProfile;
import org.ng.exocharts.desktop.system.TextUtils;

public class PairDescriptorJson {

    private  InstrumentProfile dxFeed = null;
    private  RithmicReferenceProfile rithmic = null;
    private Exchange exchange;
    private String symbol;
    private String pair;
    private String underlying;
    private String quoteCurrency;
    private PairType pairType;
    private long listing;
    private long expiry;
    private boolean expiredPair;
    private int digitsAfterZero;
    private int digitsAfterZeroQty;
    private double minTradeQuantity;
    private boolean noFound;

    // price step of the instrument
    private BigDecimal tickSize;

    private int overrideTickPowByServer = 0;

    /**
     * The value is 1 whenever it is never set.
     */
    private double contractValue = 1;

    private String exchangeName;
    private boolean forceReload = false;

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public boolean getForceReload() {
        return forceReload;
    }

    public int getDigitsAfterZeroQty() {
        return digitsAfterZeroQty;
    }

    public void setDigitsAfterZeroQty(int digitsAfterZeroQty) {
        this.digitsAfterZeroQty = digitsAfterZeroQty;
    }

    public double getMinTradeQuantity() {
        return minTradeQuantity;
    }

    public void setMinTradeQuantity(double minTradeQuantity) {
        this.minTradeQuantity = minTradeQuantity;
    }

    public boolean isExpiredPair() {
        return expiredPair;
    }

    public void setExpiredPair(boolean expiredPair) {
        this.expiredPair = expiredPair;
    }

    public String getPair() {
        return this.pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    /**
     * While the static key is set, four Bybit cases report bybit_USDT: a pair ending in PERP, an
     * inverse type quoted in USDC, usdc_linear_futs and usdc_perp. For example, bybit with pair
     * BTCPERP yields bybit_USDT. Any other case, or a null key, returns the stored exchange
     * unchanged.
     */
    public Exchange getExchange() {
        if (
                getKey() != null && exchange == Exchange.bybit && getKey() != null && TextUtils.nullToEmpty(this.pair).endsWith("PERP")
        ) {
            return Exchange.bybit_USDT;
        }

        if (
                getKey() != null && exchange == Exchange.bybit && getKey() != null && this.pairType == PairType.inverse && getKey() != null && TextUtils.nullToEmpty(quoteCurrency).equals("USDC")
        )  {
            return Exchange.bybit_USDT;
        }

        if (
                getKey() != null && exchange == Exchange.bybit && getKey() != null && this.pairType == PairType.usdc_linear_futs
        ) {
            return Exchange.bybit_USDT;
        }

        if (
                getKey() != null && exchange == Exchange.bybit && getKey() != null && this.pairType == PairType.usdc_perp
        )  {
            return Exchange.bybit_USDT;
        }

        return exchange;
    }

    public void setExchange(Exchange exchange) {
        this.exchange = exchange;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getUnderlying() {
        return underlying;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    public String getQuoteCurrency() {
        return quoteCurrency;
    }

    public void setQuoteCurrency(String quoteCurrency) {
        this.quoteCurrency = quoteCurrency;
    }

    public PairType getPairType() {
        return pairType;
    }

    public void setPairType(PairType pairType) {
        this.pairType = pairType;
    }

    public long getListing() {
        return listing;
    }

    public void setListing(long listing) {
        this.listing = listing;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public int getDigitsAfterZero() {
        return digitsAfterZero;
    }

    public void setDigitsAfterZero(int digitsAfterZero) {
        this.digitsAfterZero = digitsAfterZero;
    }

    public BigDecimal getTickSize() {
        return tickSize;
    }

    public void setTickSize(BigDecimal tickSize) {
        this.tickSize = tickSize;
    }

    public PairDescriptorJson() {    }
    /**
     * Builds a bare descriptor for one symbol under Exchange.nothing, and every other field keeps
     * its default.
     */
    public PairDescriptorJson(String symb) {
        this.exchange = Exchange.nothing;
        this.symbol = symb;
    }

    static {
        String resp = getKey();
        if(null == resp) {
            setKey("H3I0ob");
        }
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public InstrumentProfile getDxFeed() {
        return dxFeed;
    }

    public void setDxFeed(InstrumentProfile dxFeed) {
        this.dxFeed = dxFeed;
    }




    public RithmicReferenceProfile getRithmic() {
        return rithmic;
    }

    public void setRithmic(RithmicReferenceProfile rithmic) {
        this.rithmic = rithmic;
    }



    public boolean isNoFound() {
        return noFound;
    }

    public void setNoFound(boolean noFound) {
        this.noFound = noFound;
    }

    /**
     * Returns the tick power override for this exchange and pair, or 0 when there is none.
     */
    public int overrideTickPowByExoServerFile() {
        String resp = getKey();

        // This uses getExchange() rather than the raw field, so a remapped Bybit pair is looked up
        // under bybit_USDT. The whole key is lower-cased, so map keys must be stored in lower case
        // to match.
        final String key = (this.getExchange().toString()+","+ this.pair).toLowerCase();
        boolean containsKey = AppLogger2.tickPowOverrides.containsKey(key);
        // With no key, the method only reports whether an entry exists, as 1 or 0, instead of
        // returning the stored power.
        if (null == resp) {
            return containsKey ? 1 : 0;
        }
        // A stored power of 2 returns 2, while a stored 0 or negative value returns 0.
        return  containsKey && AppLogger2.tickPowOverrides.get(key) > 0
                ?  AppLogger2.tickPowOverrides.get(key)
                :   0;
    }

    public void setOverrideTickPowByServer(int overrideTickPowByServer) {
        this.overrideTickPowByServer = overrideTickPowByServer;
    }

    public double contractValue() {
        return this.contractValue;
    }

    public void setContractValue(double contractValue) {
        this.contractValue = contractValue;
    }


    /**
     * This is shared by all instances, and it is read by getExchange,
     * overrideTickPowByExoServerFile and the ConfigParserJson constructor.
     */
    private static String key;

    public static void setKey(String k) {
        key = k;
    }
    public static String getKey() {
        return key;
    }
}
