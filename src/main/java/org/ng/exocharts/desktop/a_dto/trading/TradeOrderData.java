package org.ng.exocharts.desktop.a_dto.trading;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.Objects;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.Instrument;

/**
 * One exchange order as shown in the orders table; rows are matched by uniqueID.
 */
public class TradeOrderData {

    /**
     * Excluded from JSON and fixed at construction; the no-arg constructor leaves both null.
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

    public String orderId;
    public String orderLinkId;
    public String orderStatus = "";

    public boolean isBuy;
    public boolean isSpot;
    public boolean isConditional;
    public boolean isLimitOrder;
    public boolean isReduceOnly;

    public BigDecimal qty;
    public BigDecimal cumExecQty; // executed part of qty
    public BigDecimal price; // 0 for market orders
    public BigDecimal triggerPrice;
    public String triggerBy;

    public BigDecimal tpTriggerPrice;
    public BigDecimal tpLimitPrice;
    public String tpTriggerBy;
    public BigDecimal slTriggerPrice;
    public BigDecimal slLimitPrice;
    public String slTriggerBy;

    /**
     * isTP and isSL mark the order itself as a take profit or stop loss of a position.
     */
    public boolean isTP;
    public boolean isSL;
    public boolean isTpSlEntirePosition;
    public boolean isPartialTPSL;
    public boolean isCreatedByPosition;

    /**
     * Which position the order belongs to: isPositionLinked for one-way mode, Long and Short for
     * the two sides in hedge mode. positionLinkedIdx holds the same as 0, 1 or 2.
     */
    public boolean isPositionLinked;
    public boolean isPositionLinkedLong;
    public boolean isPositionLinkedShort;
    public int positionLinkedIdx;

    public boolean isNewOrder;
    public boolean isOpenOrder;
    public boolean isFilledOrder;
    public boolean isCancelledOrder;

    public Instant createdTime;

    public double qtyUSD = 0;

    /**
     * Set when a click on the row's cancel button should not open the order panel; not order data,
     * so isSameAs ignores it.
     */
    public boolean preventSelection;

    public TradeOrderData(final String uniqueID, final String exchangeUserID, final String apiKeyExoUiId,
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
     * Both ignored references stay null, so code using them must handle an order built this way.
     */
    public TradeOrderData() {
        tradingInstrument = null;
        bybitAccountTradedInstrument = null;
    }

    // Compares by value; strings and numbers are compared null-safely
    public boolean isSameAs(final Object o) {
        if (!(o instanceof TradeOrderData other)) {
            return false;
        }
        // Numbers are compared with compareTo, so 1.0 and 1.00 match.
        return isBuy == other.isBuy && isSpot == other.isSpot && isConditional == other.isConditional
                && isLimitOrder == other.isLimitOrder && isReduceOnly == other.isReduceOnly
                && isTP == other.isTP && isSL == other.isSL
                && isTpSlEntirePosition == other.isTpSlEntirePosition && isPartialTPSL == other.isPartialTPSL
                && isCreatedByPosition == other.isCreatedByPosition
                && isPositionLinked == other.isPositionLinked && isPositionLinkedLong == other.isPositionLinkedLong
                && isPositionLinkedShort == other.isPositionLinkedShort && positionLinkedIdx == other.positionLinkedIdx
                && isNewOrder == other.isNewOrder && isOpenOrder == other.isOpenOrder
                && isFilledOrder == other.isFilledOrder && isCancelledOrder == other.isCancelledOrder
                && exchange == other.exchange
                && qtyUSD == other.qtyUSD

                && Objects.equals(uniqueID, other.uniqueID)
                && Objects.equals(exchangeUserID, other.exchangeUserID)
                && Objects.equals(apiKeyExoUiId, other.apiKeyExoUiId)
                && Objects.equals(exchangeName, other.exchangeName)
                && Objects.equals(symbol, other.symbol)
                && Objects.equals(category, other.category)
                && Objects.equals(orderId, other.orderId)
                && Objects.equals(orderLinkId, other.orderLinkId)
                && Objects.equals(orderStatus, other.orderStatus)
                && Objects.equals(triggerBy, other.triggerBy)
                && Objects.equals(tpTriggerBy, other.tpTriggerBy)
                && Objects.equals(slTriggerBy, other.slTriggerBy)
                && Objects.equals(createdTime, other.createdTime)

                && sameNumber(qty, other.qty)
                && sameNumber(cumExecQty, other.cumExecQty)
                && sameNumber(price, other.price)
                && sameNumber(triggerPrice, other.triggerPrice)
                && sameNumber(tpTriggerPrice, other.tpTriggerPrice)
                && sameNumber(tpLimitPrice, other.tpLimitPrice)
                && sameNumber(slTriggerPrice, other.slTriggerPrice)
                && sameNumber(slLimitPrice, other.slLimitPrice);
    }

    private static boolean sameNumber(final BigDecimal a, final BigDecimal b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.compareTo(b) == 0;
    }
}
