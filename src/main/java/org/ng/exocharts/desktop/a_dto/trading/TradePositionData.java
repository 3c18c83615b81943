/*
 * Holds one exchange position as public mutable fields: identity, side, BigDecimal amounts and
 * prices, TP/SL settings and USD PnL figures. The full constructor attaches an Instrument and an
 * AbstractTradingClient, which stay fixed and are left out of JSON. The no-argument constructor
 * leaves both of them null. isSameAs does a field-by-field value check over identity, side,
 * counts, quantities and the BigDecimal amounts. It skips the attached objects, createdTime,
 * pnlUSDStr and the TP/SL mode and limit settings.
 */
package org.ng.exocharts.desktop.a_dto.trading;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.Instant;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.Instrument;
import org.ng.exocharts.desktop.system.TextUtils;

public class TradePositionData {

    /**
     * Fixed at construction and skipped by Jackson, so neither reference appears in serialized
     * output.
     */
    @JsonIgnore
    public final Instrument tradingInstrument;
    @JsonIgnore
    public final AbstractTradingClient bybitAccountTradedInstrument;

    public String exchangeUserID;
    public String apiKeyExoUiId;
    public String uniqueID;
    public String exchangeName = "";
    public Exchange exchange;
    public String symbol;

    public String category = "";

    public String status = "";
    public boolean isBuy; // long or short

    public BigDecimal size;
    public BigDecimal value;
    public BigDecimal leverage;
    public BigDecimal price;
    public BigDecimal takeProfit; // Take profit price
    public BigDecimal stopLoss; // Stop loss price
    public BigDecimal unrealisedPnl; // Unrealised profit and loss
    public BigDecimal liquidation;
    public BigDecimal realisedPnl; // Realised profit & loss

    public Instant createdTime;

    public boolean isValid;
    public int positionIdx;
    public int partialTps;
    public int partialSls;

    /**
     * The TP/SL mode flags start true, and the limit prices and quantity percentages beside them
     * default to 0; isSameAs ignores all six.
     */
    public boolean isTpSlMarketMode = true;
    public boolean isTpSlEntirePosition = true;
    public double selectedTpLimitPrice;
    public double selectedSlLimitPrice;
    public double tpQtyPerc;
    public double slQtyPerc;

    /**
     * isSameAs compares pnlUSD through its formatted text and qtyUSD exactly, but does not look at
     * pnlUSDStr.
     */
    public double pnlUSD = 0;
    public String pnlUSDStr = "";
    public double qtyUSD = 0;

    /**
     * Copies the identifiers as given, without checks. The instrument and client set here can
     * never be replaced, and every BigDecimal field stays null until it is assigned.
     */
    public TradePositionData(final String uniqueID, final String exchangeUserID, final String apiKeyExoUiId,
                             final Exchange exchange,
                             final String symbol, final Instrument tradingInstrument,
                             final AbstractTradingClient bybitAccountTradedInstrument) {
        this.uniqueID = uniqueID;
        this.exchangeUserID = exchangeUserID;
        this.apiKeyExoUiId = apiKeyExoUiId;
        this.exchange = exchange;
        this.symbol = symbol;
        this.tradingInstrument = tradingInstrument;
        this.bybitAccountTradedInstrument = bybitAccountTradedInstrument;
    }

    /**
     * The two final references must be assigned in every constructor, so they are set to null
     * here, which leaves these objects with no instrument or client.
     */
    public TradePositionData() {
        tradingInstrument = null;
        bybitAccountTradedInstrument = null;
    }


    // Compares by value; string fields are compared null-safely
    public boolean isSameAs(final Object o) {

        // Every BigDecimal field must be non-null on both objects before this runs. They are
        // compared by doubleValue, so scale is ignored: a price of 100.0 matches 100.00, which
        // BigDecimal.equals would reject. pnlUSD is compared as formatted text, so two doubles
        // that format alike count as equal even when their raw values differ.
        return o instanceof TradePositionData && positionIdx == ((TradePositionData) o).positionIdx
                && isValid == ((TradePositionData) o).isValid && isBuy == ((TradePositionData) o).isBuy
                && exchange == ((TradePositionData) o).exchange
                && partialTps == ((TradePositionData) o).partialTps
                && partialSls == ((TradePositionData) o).partialSls
                && qtyUSD == ((TradePositionData) o).qtyUSD

                && TextUtils.nullSafe(apiKeyExoUiId).equals(TextUtils.nullSafe(((TradePositionData) o).apiKeyExoUiId))
                && TextUtils.nullSafe(uniqueID).equals(TextUtils.nullSafe(((TradePositionData) o).uniqueID))
                && TextUtils.nullSafe(exchangeUserID).equals(TextUtils.nullSafe(((TradePositionData) o).exchangeUserID))
                && TextUtils.nullSafe(exchangeName).equals(TextUtils.nullSafe(((TradePositionData) o).exchangeName))
                && TextUtils.nullSafe(symbol).equals(TextUtils.nullSafe(((TradePositionData) o).symbol))
                && TextUtils.nullSafe(category).equals(TextUtils.nullSafe(((TradePositionData) o).category))
                && TextUtils.nullSafe(status).equals(TextUtils.nullSafe(((TradePositionData) o).status))
                && TextUtils.formatNumber(pnlUSD).equals(TextUtils.formatNumber(((TradePositionData) o).pnlUSD))

                && leverage.doubleValue() == ((TradePositionData) o).leverage.doubleValue()
                && price.doubleValue() == ((TradePositionData) o).price.doubleValue()
                && size.doubleValue() == ((TradePositionData) o).size.doubleValue()
                && value.doubleValue() == ((TradePositionData) o).value.doubleValue()
                && takeProfit.doubleValue() == ((TradePositionData) o).takeProfit.doubleValue()
                && stopLoss.doubleValue() == ((TradePositionData) o).stopLoss.doubleValue()
                && unrealisedPnl.doubleValue() == ((TradePositionData) o).unrealisedPnl.doubleValue()
                && liquidation.doubleValue() == ((TradePositionData) o).liquidation.doubleValue()
                && realisedPnl.doubleValue() == ((TradePositionData) o).realisedPnl.doubleValue();


    }
}
