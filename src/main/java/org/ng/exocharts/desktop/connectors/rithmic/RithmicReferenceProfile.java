/*
 * Holds reference data for one instrument as final fields that are filled once, from a
 * RithmicReferenceProfileBuilder, and never change afterwards. Callers take a builder from
 * newBuilder(), chain its setters, then call build(), which hands the builder to the
 * package-private constructor here. All defaulting and null handling happen in the builder, so
 * this class only copies and returns values. When fields are set through the builder's setters,
 * every string here is empty rather than null and tickSize is BigDecimal.ONE rather than null.
 */
package org.ng.exocharts.desktop.connectors.rithmic;

import java.math.BigDecimal;

/**
 * Immutable reference data for one Rithmic instrument, built via
 * {@link #newBuilder()}.
 *
 * @see RithmicReferenceProfileBuilder
 */
public final class RithmicReferenceProfile {

    // ── core identifiers ───────────────────────────────────────────────
    private final String symbol;
    private final String exchange;
    private final String exchangeSymbol;
    private final String symbolName;
    private final String tradingSymbol;
    private final String tradingExchange;

    // ── date + classification ─────────────────────────────────────────
    private final String productCode;
    private final String instrumentType;
    private final String underlyingSymbol;
    private final String expirationDate;
    private final String currency;

    // ── display classification ────────────────────────────────────────
    private final String tickSizeType;
    private final String priceDisplayFormat;
    private final String isTradable;

    // ── tick sizes ────────────────────────────────────────────────────
    private final BigDecimal tickSize;
    /**
     * Both doubles stay 0.0 when the builder never sets them, so a zero here cannot be told apart
     * from an unset value.
     */
    private final double minQpriceChange;
    private final double minFpriceChange;

    // ── contract math ─────────────────────────────────────────────────
    private final double singlePointValue;
    private final double ftoqPrice;
    private final double qtofPrice;
    private final int minQpriceChangePrecision;
    private final int contractValue;

    // ── metadata ──────────────────────────────────────────────────────
    private final boolean isDefault;
    /** Presence bitmask; printed in hex by {@link #toString()}. */
    private final int presenceBits;

    /**
     * Only same-package code can call this, and build() is the path the builder offers. Each field
     * is copied by value or by reference at construction, so setters called on the builder
     * afterwards do not reach this profile; the copied String and BigDecimal values are themselves
     * immutable.
     */
    RithmicReferenceProfile(RithmicReferenceProfileBuilder b) {
        this.symbol                   = b.symbol;
        this.exchange                 = b.exchange;
        this.exchangeSymbol           = b.exchangeSymbol;
        this.symbolName               = b.symbolName;
        this.tradingSymbol            = b.tradingSymbol;
        this.tradingExchange          = b.tradingExchange;
        this.productCode              = b.productCode;
        this.instrumentType           = b.instrumentType;
        this.underlyingSymbol         = b.underlyingSymbol;
        this.expirationDate           = b.expirationDate;
        this.currency                 = b.currency;
        this.tickSizeType             = b.tickSizeType;
        this.priceDisplayFormat       = b.priceDisplayFormat;
        this.isTradable               = b.isTradable;
        this.tickSize                 = b.tickSize;
        this.minQpriceChange          = b.minQpriceChange;
        this.minFpriceChange          = b.minFpriceChange;
        this.singlePointValue         = b.singlePointValue;
        this.ftoqPrice                = b.ftoqPrice;
        this.qtofPrice                = b.qtofPrice;
        this.minQpriceChangePrecision = b.minQpriceChangePrecision;
        this.contractValue            = b.contractValue;
        this.isDefault                = b.isDefault;
        this.presenceBits             = b.presenceBits;
    }

    // ── Accessors ─────────────────────────────────────────────────────

    public String getSymbol()                   { return symbol; }
    public String getExchange()                 { return exchange; }
    public String getExchangeSymbol()           { return exchangeSymbol; }
    public String getSymbolName()               { return symbolName; }
    public String getTradingSymbol()            { return tradingSymbol; }
    public String getTradingExchange()          { return tradingExchange; }
    public String getProductCode()              { return productCode; }
    public String getInstrumentType()           { return instrumentType; }
    public String getUnderlyingSymbol()         { return underlyingSymbol; }
    public String getExpirationDate()           { return expirationDate; }
    public String getCurrency()                 { return currency; }
    public String getTickSizeType()             { return tickSizeType; }
    public String getPriceDisplayFormat()       { return priceDisplayFormat; }
    /**
     * Returns whatever text the builder was given, not a parsed boolean; it is an empty string
     * when never set.
     */
    public String getIsTradable()               { return isTradable; }

    /**
     * BigDecimal.ONE when the builder never set a tick size or was given null.
     */
    public BigDecimal getTickSize()             { return tickSize; }
    public double     getMinQpriceChange()      { return minQpriceChange; }
    public double     getMinFpriceChange()      { return minFpriceChange; }
    public double     getSinglePointValue()     { return singlePointValue; }
    public double     getFtoqPrice()            { return ftoqPrice; }
    public double     getQtofPrice()            { return qtofPrice; }
    public int        getMinQpriceChangePrecision() { return minQpriceChangePrecision; }
    /**
     * Returned as the raw int; no meaning for single bits is defined in this class.
     */
    public int        getPresenceBits()         { return presenceBits; }

    /**
     * 1 when the builder never set it, unlike the other numeric fields, which default to zero.
     */
    public int  getContractValue()  { return contractValue; }
    public boolean isDefault()      { return isDefault; }

    // ── Convenience ───────────────────────────────────────────────────

    @Override public String toString() {
        // Prints only a subset of the fields, with presenceBits in hex via Integer.toHexString: 26
        // prints as 0x1a and -1 as 0xffffffff. The DEFAULT marker appears only when isDefault is
        // true.
        return "RithmicReferenceProfile{"
                + "symbol='" + symbol + "'"
                + ", exchange='" + exchange + "'"
                + ", productCode='" + productCode + "'"
                + ", instrumentType='" + instrumentType + "'"
                + ", expirationDate='" + expirationDate + "'"
                + ", currency='" + currency + "'"
                + ", tickSize=" + tickSize
                + ", contractValue=" + contractValue
                + ", singlePointValue=" + singlePointValue
                + ", presenceBits=0x" + Integer.toHexString(presenceBits)
                + (isDefault ? ", DEFAULT" : "")
                + "}";
    }

    /**
     * Returns a new builder on each call, so two callers never share builder state.
     */
    public static RithmicReferenceProfileBuilder newBuilder() {
        return new RithmicReferenceProfileBuilder();
    }
}
