/*
 * Collects reference-profile values through chained setters, then build() turns the current values
 * into an immutable RithmicReferenceProfile. The fields are package-private so the profile
 * constructor can read them directly. Unset values default to empty strings, BigDecimal.ONE for
 * tickSize, 1 for contractValue, zero for the other numbers, and false for isDefault.
 */
package org.ng.exocharts.desktop.connectors.rithmic;

import java.math.BigDecimal;

public final class RithmicReferenceProfileBuilder {
    String symbol                   = "";
    String exchange                 = "";
    String exchangeSymbol           = "";
    String symbolName               = "";
    String tradingSymbol            = "";
    String tradingExchange          = "";
    String productCode              = "";
    String instrumentType           = "";
    String underlyingSymbol         = "";
    String expirationDate           = "";
    String currency                 = "";
    String tickSizeType             = "";
    String priceDisplayFormat       = "";
    String isTradable               = "";
    /**
     * Defaults to one instead of null, so a profile built without a tick size still has a non-null
     * value to divide or scale by.
     */
    BigDecimal tickSize             = BigDecimal.ONE;
    double minQpriceChange          = 0.0;
    double minFpriceChange          = 0.0;
    double singlePointValue         = 0.0;
    double ftoqPrice                = 0.0;
    double qtofPrice                = 0.0;
    int minQpriceChangePrecision    = 0;
    int presenceBits                = 0;
    int contractValue               = 1;
    boolean isDefault               = false;

    /**
     * Each string setter stores an empty string for null, so symbol(null) leaves symbol as ""
     * rather than keeping an earlier value. Every setter returns this so that calls can be
     * chained.
     */
    public RithmicReferenceProfileBuilder symbol(String v)                     { symbol = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder exchange(String v)                   { exchange = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder exchangeSymbol(String v)             { exchangeSymbol = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder symbolName(String v)                 { symbolName = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder tradingSymbol(String v)              { tradingSymbol = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder tradingExchange(String v)            { tradingExchange = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder productCode(String v)                { productCode = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder instrumentType(String v)             { instrumentType = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder underlyingSymbol(String v)           { underlyingSymbol = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder expirationDate(String v)             { expirationDate = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder currency(String v)                   { currency = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder tickSizeType(String v)               { tickSizeType = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder priceDisplayFormat(String v)         { priceDisplayFormat = v == null ? "" : v; return this; }
    public RithmicReferenceProfileBuilder isTradable(String v)                 { isTradable = v == null ? "" : v; return this; }
    /**
     * Null resets the field to BigDecimal.ONE: tickSize(new BigDecimal("0.25")) followed by
     * tickSize(null) leaves 1, not 0.25.
     */
    public RithmicReferenceProfileBuilder tickSize(BigDecimal v)               { tickSize = v == null ? BigDecimal.ONE : v; return this; }
    /**
     * Numeric setters store the value as given, with no range check, so zero, negative or NaN
     * values pass straight through to the profile.
     */
    public RithmicReferenceProfileBuilder minQpriceChange(double v)            { minQpriceChange = v; return this; }
    public RithmicReferenceProfileBuilder minFpriceChange(double v)            { minFpriceChange = v; return this; }
    public RithmicReferenceProfileBuilder singlePointValue(double v)           { singlePointValue = v; return this; }
    public RithmicReferenceProfileBuilder ftoqPrice(double v)                  { ftoqPrice = v; return this; }
    public RithmicReferenceProfileBuilder qtofPrice(double v)                  { qtofPrice = v; return this; }
    public RithmicReferenceProfileBuilder minQpriceChangePrecision(int v)      { minQpriceChangePrecision = v; return this; }
    /**
     * Replaces the whole mask rather than OR-ing into it: presenceBits(1) then presenceBits(4)
     * leaves 4, not 5.
     */
    public RithmicReferenceProfileBuilder presenceBits(int v)                  { presenceBits = v; return this; }
    public RithmicReferenceProfileBuilder contractValue(int v)                 { contractValue = v; return this; }
    public RithmicReferenceProfileBuilder isDefault(boolean v)                 { isDefault = v; return this; }

    /**
     * Each call makes a new profile from the builder's current values; the builder stays usable,
     * and later setter calls do not alter profiles already built.
     */
    public RithmicReferenceProfile build() {
        return new RithmicReferenceProfile(this);
    }
}
