/*
 * Builds a Swing editor for one open Bybit order and turns the edited values into exchange
 * requests. The constructor lays out a header, an optional scope selector, a QtyPanel and limit
 * and trigger price fields, all bound to atomic holders passed in by the caller, so the caller and
 * this panel share the same prices, flags and trigger sources. createOrder and createPartialOrder
 * send REST trading-stop requests for entire-position or partial TP/SL. amendOrder and cancelOrder
 * send websocket "order.amend" and "order.cancel" requests with this panel as the
 * TradingWsListener. Each websocket callback first releases every latch amendOrder registered, and
 * failures are shown through the AccountActions sink; buildPayload serialises the current
 * selection as JSON for the onChange consumer.
 */
package org.ng.exocharts.desktop.ui.account.bybit.trade.orders.edit.orderpanel;

import com.bybit.api.client.constant.Helper;
import com.bybit.api.client.domain.CategoryType;
import com.bybit.api.client.domain.TradeOrderType;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsAuthResponse;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsData;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsDataResponse;
import com.bybit.api.client.domain.position.TpslMode;
import com.bybit.api.client.domain.position.request.PositionDataRequest;
import com.bybit.api.client.domain.trade.PositionIdx;
import com.bybit.api.client.domain.trade.TimeInForce;
import com.bybit.api.client.domain.TriggerBy;
import com.bybit.api.client.domain.trade.request.AmendOrderRequest;
import com.bybit.api.client.domain.trade.request.CancelOrderRequest;
import com.bybit.api.client.domain.trade.request.TradeOrderWsRequests;
import com.fasterxml.jackson.core.type.TypeReference;
import com.formdev.flatlaf.extras.components.FlatButton;
import com.formdev.flatlaf.extras.components.FlatLabel;
import com.google.common.util.concurrent.AtomicDouble;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.BasePanel;
import org.ng.exocharts.desktop.ui.account.ChangeSource;
import org.ng.exocharts.desktop.ui.account.OrderHandler;
import org.ng.exocharts.desktop.ui.account.PriceInputField;
import org.ng.exocharts.desktop.ui.account.bybit.trade.orders.QtyPanel;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.bybit.stream.BybitAccount;
import org.ng.exocharts.desktop.bybit.stream.ResponseCallback;
import org.ng.exocharts.desktop.bybit.stream.TradingWsListener;
import org.ng.exocharts.desktop.trading.orderpanel.TpSlScopeSelector;
import org.ng.exocharts.desktop.trading.orderpanel.TradeOrderCellRenderer;

public class OrderPanel extends BasePanel implements TradingWsListener {
    /**
     * In a US-style locale this groups thousands and keeps up to eight fraction digits, e.g.
     * 1234.5 prints as "1,234.5". It is used for the "Order: filled / total" line.
     */
    protected final DecimalFormat numberFormat = new DecimalFormat("###,###,###.########");
    /**
     * The quantity editor that every request builder and buildPayload read through getQty. It
     * stays null when the constructor returns early for an order that is not open.
     */
    private QtyPanel orderPanel;
    private PriceInputField limitPriceInput;
    private PriceInputField triggerPriceInput;
    private final JLabel limitPriceLabel = new JLabel();
    private final JLabel marketLabel = new JLabel();
    private final OrderHandler handler;
    private final AccountActions errorSink;
    /**
     * The order being edited. Its flags (isPositionLinked, isTP, isSL, isConditional, isSpot and
     * others) choose both the layout and which request fields are sent.
     */
    private final TradeOrderData order;

    /**
     * Shared with the caller. When true, partial TP/SL legs are sent with MARKET type, and
     * amendOrder leaves out the limit prices of TP/SL legs.
     */
    private final AtomicBoolean marketFlag;

    /**
     * TP/SL prices shared with the caller's inputs; zero or below means unset. A TP trigger of 0
     * stops createOrder and createPartialOrder before sending, an SL trigger of 0 is only logged,
     * and for orders not created by a position amendOrder sends "0" for that leg.
     */
    private final AtomicDouble  tpTriggerPrice;
    private final AtomicDouble  tpLimitPrice;
    private final AtomicDouble  slTriggerPrice;
    private final AtomicDouble  slLimitPrice;

    /**
     * Trigger sources held as strings such as "LastPrice", "IndexPrice" or "MarkPrice".
     * parseTriggerBy maps them to TriggerBy for trading-stop requests, while amend requests pass
     * the string through unchanged.
     */
    private final AtomicReference<String>   tpTriggerBy;
    private final AtomicReference<String>   slTriggerBy;
    private final AtomicReference<String>   triggerBy;
    /**
     * Price and trigger of the order itself. They are handed to limitPriceInput (and to the
     * QtyPanel) and to triggerPriceInput, and amendOrder reads them for price and triggerPrice.
     */
    private final AtomicDouble limitPrice;
    private final AtomicDouble triggerPrice;
    /**
     * When true, amendOrder leaves the limit price out of a conditional order's amend request.
     */
    private final AtomicBoolean tpSlMarketFlag;

    /**
     * Fixed at construction. tpEnabled and partialMode decide whether the caller's button goes
     * into the header; together with slEnabled they also decide whether the position label and the
     * quantity editor appear.
     */
    private final boolean tpEnabled;
    private final boolean slEnabled;
    private final boolean partialMode;

    /**
     * Receives the JSON from buildPayload. The scope selector sends it with the flip fields added,
     * and partial panels send it on quantity changes while userEdited is false.
     */
    private final Consumer<String> onChange;
    /**
     * Shared with the caller. setQtyPercent and setQtyPercentChanged set it, and once it is true,
     * QtyPanel changes no longer push payloads to onChange.
     */
    private final AtomicBoolean userEdited;
    /**
     * Maps each latch passed to amendOrder to its success counter. releaseLatches empties the map
     * on any websocket callback, counting each latch down once.
     */
    ConcurrentHashMap<CountDownLatch, AtomicInteger> pendingLatches;

    /**
     * Stores the shared holders first, so they are set even when the order is not open and the
     * panel is left empty.
     */
    public OrderPanel(OrderHandler orderHandler, AccountActions actionsPanel, TradeOrderData order,
                      AtomicBoolean marketFlag,
                      AtomicDouble   tpTriggerPrice,
                      AtomicDouble   tpLimitPrice,
                      AtomicDouble   slTriggerPrice,
                      AtomicDouble   slLimitPrice,
                      AtomicReference<String> tpTriggerBy,
                      AtomicReference<String> slTriggerBy,
                      AtomicReference<String> triggerBy,
                      AtomicDouble limitPrice,
                      AtomicDouble triggerPrice,
                      FlatButton button,
                      AtomicBoolean tpSlMarketFlag,
                      boolean tpEnabled,
                      boolean slEnabled,
                      boolean partialOnly,
                      boolean showScope,
                      AtomicBoolean userEdited,
                      Consumer<String> onChange) {

        // hidemode 3 makes hidden children take no space, so rows whose components are hidden
        // collapse.
        super(new MigLayout("fillx, insets 0, gap 0, hidemode 3"));

        this.pendingLatches = new ConcurrentHashMap<>();
        this.handler = orderHandler;
        this.errorSink = actionsPanel;
        this.order = order;
        this.marketFlag = marketFlag;

        this.tpTriggerPrice = tpTriggerPrice;
        this.tpLimitPrice = tpLimitPrice;
        this.slTriggerPrice = slTriggerPrice;
        this.slLimitPrice = slLimitPrice;

        this.tpTriggerBy = tpTriggerBy;
        this.slTriggerBy = slTriggerBy;
        this.triggerBy = triggerBy;
        this.limitPrice = limitPrice;
        this.triggerPrice = triggerPrice;
        this.tpSlMarketFlag = tpSlMarketFlag;

        this.tpEnabled = tpEnabled;
        this.slEnabled = slEnabled;
        this.partialMode = partialOnly;

        this.onChange = onChange;
        this.userEdited = userEdited;

        JPanel header = new JPanel(new MigLayout("insets 0, gap 0, fillx"));

        FlatLabel lineLabel = new FlatLabel();
        // A non-open order gets an empty panel, and orderPanel, limitPriceInput and
        // triggerPriceInput stay null. The methods that read them therefore need an open order.
        if (!order.isOpenOrder) {
            return;
        }
        // The header text is the renderer's description plus the side, e.g. a description "Limit"
        // on a buy becomes "Limit Buy", shown in the green action colour; sells are shown in red.
        String orderType = TradeOrderCellRenderer.describeOrderType(order, true, partialOnly);
        {
            orderType += order.isBuy ? " Buy" : " Sell";
            if (order.isBuy) {
                lineLabel.putClientProperty("FlatLaf.style", "foreground:$Actions.Green;");
            } else {
                lineLabel.putClientProperty("FlatLaf.style", "foreground:$Actions.Red;");
            }
        }
        lineLabel.setText(orderType);

        FlatLabel positionLinkedLabel = new FlatLabel();
        positionLinkedLabel.putClientProperty("FlatLaf.style", "foreground:$textInactiveText;font:11;");
        boolean positionLinked = false;
        // Picks the side shown for the linked position. A one-way linked order (isPositionLinked)
        // shows the side opposite to the order, so a buy reads "Short". The hedge flags
        // isPositionLinkedLong and isPositionLinkedShort show their own side. If none is set, no
        // label is added.
        boolean positionLinkedState = this.order.isPositionLinked;
        {
            if (positionLinkedState) {
                if (this.order.isBuy) {
                    positionLinkedLabel.setText("Position Linked: Short");
                } else {
                    positionLinkedLabel.setText("Position Linked: Long");
                }
                positionLinked = true;
            } else {
                positionLinkedState = this.order.isPositionLinkedLong;
                if (positionLinkedState) {
                    positionLinkedLabel.setText("Position Linked: Long");
                    positionLinked = true;
                } else {
                    positionLinkedState = this.order.isPositionLinkedShort;
                    if (positionLinkedState) {
                        positionLinkedLabel.setText("Position Linked: Short");
                        positionLinked = true;
                    }
                }
            }
        }

        header.add(lineLabel, "growx, pushx");
        {
            // The caller's button sits at the right of the header row only for TP panels or
            // partial-only panels. "wrap" ends that row so the position label starts below it.
            if (this.tpEnabled) {
                header.add(button, "shrink, wrap, al trailing");
            } else if (partialOnly) {
                header.add(button, "shrink, wrap, al trailing");
            }
        }
        // The position label gets its own line, and only when at least one of TP, SL or partial
        // mode is on.
        if(positionLinked)
        {
            if (this.tpEnabled || this.slEnabled || partialOnly) {
                if (this.order.isTpSlEntirePosition) {
                    header.add(positionLinkedLabel, "newline, shrinkx, gapx 0 0, gapy 0 0, al leading");
                } else {
                    header.add(positionLinkedLabel, "newline, shrinkx, gapx 0 0, gapy 0 0, al leading");
                }
            }
        }

        FlatLabel qtyLabel = new FlatLabel();
        // Shows the filled quantity over the total, e.g. cumExecQty 0.5 and qty 2 give "Order: 0.5
        // / 2".
        qtyLabel.setText("Order: " + numberFormat.format(this.order.cumExecQty.doubleValue()) + " / " + numberFormat.format(this.order.qty.doubleValue()));
        qtyLabel.setStyle("foreground:$textInactiveText;font:12;");

        // Partial-only panels get an extra 8px top gap.
        if (!partialOnly) {
            add(header, "gapy 0 0, growx, wrap");
        } else {
            add(header, "gapy 8 0, growx, wrap");
        }

        // The selector is given !order.isPartialTPSL as its start state. Each toggle sends
        // buildPayload(true, value), so the listener receives flipToEntire together with the new
        // isEntire.
        if (showScope) {
            Consumer<Boolean> onChangeHandler = partialTP-> {
                onChange.accept(buildPayload(true, (boolean) partialTP));
            };
            add(new TpSlScopeSelector(!this.order.isPartialTPSL, onChangeHandler), "gapy 9 4, growx, wrap");
        }
        // Inputs start read-only unless the order is a one-way linked buy or a hedge short-linked
        // order. For example, isPositionLinked with isBuy gives false, so the fields are editable,
        // while an unlinked order stays read-only.
        boolean readOnly = true;
        {
            if (this.order.isPositionLinked) {
                readOnly = order.isBuy ? false : true;
            } else if (this.order.isPositionLinkedLong) {
                readOnly = true;
            } else if (this.order.isPositionLinkedShort) {
                readOnly = false;
            }
        }
        AtomicBoolean reduceOnly = new AtomicBoolean(order.isReduceOnly);
        AtomicBoolean blankPriceAllowed = new AtomicBoolean(false);
        AtomicBoolean blankTriggerAllowed = new AtomicBoolean(false);
        AtomicDouble   qtyValue = new AtomicDouble();
        AtomicDouble   percentage = new AtomicDouble(0);
        AtomicBoolean readOnlyState = new AtomicBoolean(readOnly);
        // Only a spot, conditional, non-limit buy yields false and keeps its size as a percentage.
        // Every other combination edits a plain quantity.
        boolean editTypeIsQty = true;
        {
            editTypeIsQty = order.isSpot ?
                    (order.isConditional ?
                            (order.isLimitOrder ?
                                    (order.isBuy ? true : true) :
                                    (order.isBuy ? false : true)) :
                            true) :
                    true;
        }

        if (editTypeIsQty) {
            qtyValue.set(this.order.qty.doubleValue());
        } else {
            percentage.set(this.order.qty.doubleValue());
        }
        // Upper bounds handed to the QtyPanel for quantity, price and TP/SL. They are fixed here
        // rather than taken from the instrument.
        AtomicReference<BigDecimal> maxQty = new AtomicReference<>(BigDecimal.valueOf(999999999));
        AtomicReference<BigDecimal> maxPriceMI = new AtomicReference<>(BigDecimal.valueOf(999999999));
        AtomicReference<BigDecimal> maxTPSl = new AtomicReference<>(BigDecimal.valueOf(999999999));

        // True for partial TP/SL orders, i.e. not entire-position ones. It is passed to QtyPanel
        // and decides whether quantity changes fire onChange and whether the editor is always
        // added.
        boolean position = order.isTpSlEntirePosition;
        {
            position = !order.isTpSlEntirePosition;
        }
        // The QtyPanel's own blank and price callbacks do nothing here; changes are picked up
        // through getChangeSource instead.
        this.orderPanel = new QtyPanel(
                order.tradingInstrument,
                order.bybitAccountTradedInstrument,
                blankPriceAllowed, blankTriggerAllowed,
                reduceOnly, readOnlyState,
                qtyValue, percentage, maxQty,
                maxPriceMI, maxTPSl, blank -> {},
                price -> {},
                this.limitPrice,
                false,
                false,
                false,
                (partialOnly ? ",  wmax 144px" : ",  wmax 144px"),
                true, position);

        // Seeds the editor with the order's size, either as an absolute quantity or as the
        // percentage chosen above.
        if (editTypeIsQty) {
            this.orderPanel.setQty(qtyValue.get());
        } else {
            this.orderPanel.setQtyPercent(percentage.get());
        }

        ChangeSource source = orderPanel.getChangeSource();
        // Only partial panels report quantity changes, and only until setQtyPercent or
        // setQtyPercentChanged sets userEdited. After that, no payload is sent from here.
        if (position) {
            source.addChangeListener(e -> {
                if (!userEdited.get()) {
                    onChange.accept(getPayload());
                }
            });
        }
        // Entire-position panels show the quantity editor only when both TP and SL are enabled or
        // in partial-only mode. Partial panels always show it.
        if(!position) {
            if((tpEnabled && slEnabled) || partialOnly) {
                add(orderPanel, "growx, wrap, gapy 8 0 ");
            }
        } else {
            add(orderPanel, "growx, wrap, gapy 8 0 ");
        }
        {
            this.limitPriceLabel.setText("Limit Price");
            this.limitPriceLabel.putClientProperty("FlatLaf.style", "foreground:$textInactiveText;font: -1;");
            marketLabel.setText("Market");
            marketLabel.putClientProperty("FlatLaf.style", "foreground:$textInactiveText;font: -1;");
            JLabel triggerPriceLabel = new JLabel();
            triggerPriceLabel.setText("Trigger Price");
            triggerPriceLabel.putClientProperty("FlatLaf.style", "foreground:$textInactiveText;font: -1;");

            {
                // The limit label, and the limit input below, appear only when the order has a
                // positive price, so a zero-priced order shows neither.
                if (this.order.price.doubleValue() > 0) {
                    add(limitPriceLabel, "growx, gapy 8 0, wrap");
                }
            }
            {
                // Both inputs share this GTC time-in-force holder. It is local, and no request
                // built in this class reads it.
                AtomicReference<TimeInForce> timeInForce = new AtomicReference<>(TimeInForce.GTC);

                // The trigger input gets the shared triggerBy only for conditional orders. Other
                // orders get a fresh empty holder, so edits there never touch the shared
                // triggerBy.
                triggerPriceInput = new PriceInputField(
                        order.tradingInstrument,
                        order.bybitAccountTradedInstrument, null,
                        triggerPrice,
                        this::onTriggerPriceChange,
                        blankPriceAllowed,
                        timeInForce,
                        readOnlyState,
                        false,
                        false,
                        order.isConditional,
                        order.isConditional ? triggerBy : new AtomicReference<>(""), false,
                        false,
                        true,
                        false,
                        false,
                        val -> {}
                );
                // Seeds the field from the shared holder so it shows the caller's current trigger
                // price.
                triggerPriceInput.setValue(triggerPrice.get());

                // Receives the same shared limitPrice holder that was given to the QtyPanel, and
                // amendOrder reads that holder when sending price.
                this.limitPriceInput = new PriceInputField(
                        order.tradingInstrument,
                        order.bybitAccountTradedInstrument,
                        null,
                        this.limitPrice,
                        d-> { if(orderPanel != null) { } },
                        blankPriceAllowed,
                        timeInForce,
                        readOnlyState,
                        false,
                        false,
                        false,
                        new AtomicReference<>(""),
                        false,
                        false,
                        true,
                        false,
                        false,
                        val -> {
                        });

                // both inputs only clear the outline of the limit price input
                limitPriceInput.addChangeListener(e -> {
                    limitPriceInput.putClientProperty("JComponent.outline", "");
                });
                triggerPriceInput.addChangeListener(e -> {
                    limitPriceInput.putClientProperty("JComponent.outline", "");
                });

                // Seeds the limit field from the shared holder, after its change listener has been
                // added.
                this.limitPriceInput.setValue(this.limitPrice.get());
            }

            // Conditional orders get a two-column grid, but only column 0 is filled: the limit
            // input in row 0 when priced, then the trigger label and input in rows 1 and 2. Other
            // orders add only the limit input.
            if(order.isConditional) {
                JPanel priceRow = new JPanel(new MigLayout(
                        "insets 0, fillx, gap 0, hidemode 3",
                        "[144px]5px[144px]",
                        "[fill]"));

                if (this.order.price.doubleValue() > 0) {
                    priceRow.add(limitPriceInput, "cell 0 0, wmax 144px");
                }
                priceRow.add(triggerPriceLabel, "cell 0 1, gapy 8 2, wmax 144px");
                priceRow.add(triggerPriceInput, "cell 0 2, wmax 144px");

                add(priceRow, "growx, gapy 2 0, wrap");
            } else {
                if(this.order.price.doubleValue() > 0) {
                   add(limitPriceInput, "growx, gapy 2 0, wrap, wmax 144px");
                }
            }
        }
    }

    private void onTriggerPriceChange(BigDecimal aDouble) {
        if (orderPanel != null) {
        }
    }

    /**
     * Sends an entire-position (FULL mode) TP/SL to the REST trading-stop endpoint. Nothing is
     * sent unless order.isTpSlEntirePosition is true. The result arrives asynchronously and any
     * failure goes to onError.
     */
    public void createOrder() {
        // Only the three Bybit instrument types are handled. Any other type falls out of the
        // switch and nothing is sent.
        switch (order.tradingInstrument.getType()) {
            case bybitLinear:
            case bybitSpot:
            case bybitInv:
                BybitAccount bybitAccount = (BybitAccount) order.bybitAccountTradedInstrument;
                CategoryType categoryType = bybitAccount.getCategory();
                {
                    PositionDataRequest.PositionDataRequestBuilder request = PositionDataRequest.builder();
                    request.category(categoryType)
                            .symbol(order.tradingInstrument.getSymbol());

                    // Maps the link flags to a positionIdx: one-way, hedge buy or hedge sell. In
                    // every branch the flag ends up as isTpSlEntirePosition, so an unlinked
                    // entire-position order is still sent, just without a positionIdx.
                    boolean positionLinked = this.order.isPositionLinked;
                    {
                        if (positionLinked) {
                            request.positionIdx(PositionIdx.ONE_WAY_MODE);
                            positionLinked = this.order.isTpSlEntirePosition;
                        } else {
                            positionLinked = this.order.isPositionLinkedLong;
                            if (positionLinked) {
                                request.positionIdx(PositionIdx.HEDGE_MODE_BUY);
                                positionLinked = this.order.isTpSlEntirePosition;
                            } else {
                                positionLinked = this.order.isPositionLinkedShort;
                                if (positionLinked) {
                                    request.positionIdx(PositionIdx.HEDGE_MODE_SELL);
                                }
                                positionLinked = this.order.isTpSlEntirePosition;
                            }
                        }
                    }
                    {
                        // Both legs are sent as MARKET type. Prices are written as plain strings,
                        // e.g. 65000.0 becomes "65000" rather than "6.5E+4" after
                        // stripTrailingZeros. A TP trigger of 0 stops before sending, while an SL
                        // trigger of 0 only logs, so the request goes out without a stop loss.
                        if (positionLinked) {
                            request.tpslMode(TpslMode.FULL);
                            boolean tpSet = this.order.isTP;
                            if (tpSet) {
                                request.tpOrderType(TradeOrderType.MARKET);
                                if (this.tpTriggerPrice.get() > 0) {
                                    request.takeProfit(BigDecimal.valueOf(tpTriggerPrice.get()).stripTrailingZeros().toPlainString());
                                    request.tpTriggerBy(parseTriggerBy(tpTriggerBy.get()));
                                } else {
                                    AppLogger2.logger.error("TP price is 0 [bb_00585]");
                                    return;
                                }
                            }
                            tpSet = this.order.isSL;
                            if (tpSet) {
                                request.slOrderType(TradeOrderType.MARKET);
                                if (slTriggerPrice.get() > 0) {
                                    request.stopLoss(BigDecimal.valueOf(slTriggerPrice.get()).stripTrailingZeros().toPlainString());
                                    request.slTriggerBy(parseTriggerBy(slTriggerBy.get()));
                                } else {
                                    AppLogger2.logger.error("SL price is 0 [bb_00586]");
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    // The callback converts the raw result to BybitApIResponse and passes a
                    // non-success retMsg, or a transport error, to onError. onError also releases
                    // any pending amend latches and shows the message.
                    bybitAccount.getTradeClient().setTradingStop(request.build(),
                            new ResponseCallback<>(
                                    result -> {
                                        BybitApIResponse response = AccountData.mapper.convertValue(result, new TypeReference<BybitApIResponse>() {
                                        });
                                        if (!response.wasSuccess()) {
                                            onError(new Exception("API error getting positions [bb_0059]: " + response.retMsg));
                                        }
                                    },
                                    error -> {
                                        onError(new Exception(error));
                                    }
                            ));
                }
        }
    }

    /**
     * Sends a PARTIAL-mode TP/SL trading stop for a new order. It is refused unless isNewOrder is
     * set, and nothing is sent unless isPartialTPSL is set, which is resolved the same way as in
     * createOrder.
     */
    public void createPartialOrder() {

        if(!order.isNewOrder) {
            AppLogger2.logger.error("Error: createPartialOrder, order is not new");
            return;
        }
        switch (order.tradingInstrument.getType()) {
            case bybitLinear:
            case bybitSpot:
            case bybitInv:
                BybitAccount bybitAccount = (BybitAccount) order.bybitAccountTradedInstrument;
                CategoryType categoryType = bybitAccount.getCategory();
                {
                    PositionDataRequest.PositionDataRequestBuilder request = PositionDataRequest.builder();
                    request.category(categoryType).symbol(order.tradingInstrument.getSymbol());

                    boolean tpSlCurrentPos = this.order.isPositionLinked;
                    {
                        if (tpSlCurrentPos) {
                            request.positionIdx(PositionIdx.ONE_WAY_MODE);
                            tpSlCurrentPos = this.order.isPartialTPSL;
                        } else {
                            tpSlCurrentPos = this.order.isPositionLinkedLong;
                            if (tpSlCurrentPos) {
                                request.positionIdx(PositionIdx.HEDGE_MODE_BUY);
                                tpSlCurrentPos = this.order.isPartialTPSL;
                            } else {
                                tpSlCurrentPos = this.order.isPositionLinkedShort;
                                if (tpSlCurrentPos) {
                                    request.positionIdx(PositionIdx.HEDGE_MODE_SELL);
                                }
                                tpSlCurrentPos = this.order.isPartialTPSL;
                            }
                        }
                    }
                    {
                        // tpSize and slSize both come from the QtyPanel, so the TP and SL of one
                        // request cover the same quantity. marketFlag picks MARKET, or LIMIT
                        // together with the leg's limit price from the shared holders.
                        if (tpSlCurrentPos) {
                            request.tpslMode(TpslMode.PARTIAL);
                            boolean tpSet = this.order.isTP;
                            if (tpSet) {
                                request.tpSize(this.orderPanel.getQty().stripTrailingZeros().toPlainString());
                                if (this.tpTriggerPrice.get() > 0) {
                                    request.takeProfit(BigDecimal.valueOf(tpTriggerPrice.get()).stripTrailingZeros().toPlainString());
                                    request.tpTriggerBy(parseTriggerBy(tpTriggerBy.get()));
                                } else {
                                    AppLogger2.logger.error("TP price is 0 [bb_00587]");
                                    return;
                                }
                                if (this.marketFlag.get()) {
                                    request.tpOrderType(TradeOrderType.MARKET);
                                } else {
                                    request.tpOrderType(TradeOrderType.LIMIT);
                                    request.takeProfit(BigDecimal.valueOf(tpTriggerPrice.get()).stripTrailingZeros().toPlainString());
                                    request.tpLimitPrice(BigDecimal.valueOf(tpLimitPrice.get()).stripTrailingZeros().toPlainString());
                                }
                            }
                            tpSet = this.order.isSL;
                            if(tpSet) {
                                request.slSize(this.orderPanel.getQty().stripTrailingZeros().toPlainString());
                                // An SL trigger of 0 is only logged, so slSize and slOrderType are
                                // still added and the request goes out without a stopLoss price.
                                if (this.slTriggerPrice.get() > 0) {

                                    request.stopLoss(BigDecimal.valueOf(slTriggerPrice.get()).stripTrailingZeros().toPlainString());
                                    request.slTriggerBy(parseTriggerBy(slTriggerBy.get()));

                                } else {
                                    AppLogger2.logger.error("SL price is 0 [bb_00588]");
                                }
                                if (this.marketFlag.get()) {
                                    request.slOrderType(TradeOrderType.MARKET);
                                } else {
                                    request.slOrderType(TradeOrderType.LIMIT);
                                    request.slLimitPrice(BigDecimal.valueOf(slLimitPrice.get()).stripTrailingZeros().toPlainString());
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    bybitAccount.getTradeClient().setTradingStop(request.build(),
                            new ResponseCallback<>(
                                    result -> {
                                        BybitApIResponse response = AccountData.mapper.convertValue(result, new TypeReference<BybitApIResponse>() {
                                        });
                                        if (!response.wasSuccess()) {
                                            onError(new Exception("API error getting positions [bb_0059]: " + response.retMsg));
                                        }
                                    },
                                    error -> {
                                        onError(new Exception(error));
                                    }
                            ));
                }
        }
    }

    /**
     * Maps the exact names "LastPrice", "IndexPrice" and "MarkPrice" to TriggerBy. A string that
     * TextUtils.sizeOf reports as size 0 returns LAST_PRICE before the switch. The switch compares
     * case-sensitively, so "markprice" or any unknown name also gives LAST_PRICE.
     */
    private TriggerBy parseTriggerBy(String str) {

        TriggerBy triggerBy = TriggerBy.LAST_PRICE;
        if (TextUtils.sizeOf(str) == 0) {
            return triggerBy;
        }
        {
            switch (str) {
                case "LastPrice": {
                    triggerBy = TriggerBy.LAST_PRICE;
                }
                break;
                case "IndexPrice": {
                    triggerBy = TriggerBy.INDEX_PRICE;
                }
                break;
                case "MarkPrice": {
                    triggerBy = TriggerBy.MARK_PRICE;
                }
                break;

            }
        }
        return triggerBy;
    }
    /**
     * Builds an order.amend websocket request. The caller's latch is counted down exactly once per
     * call: directly for cancelled orders and for non-Bybit types, otherwise through
     * pendingLatches when the next websocket callback arrives.
     */
    public void amendOrder(CountDownLatch latch, AtomicInteger success) {
        boolean active = false;
        switch (order.tradingInstrument.getType()) {
            case bybitLinear:
            case bybitSpot:
            case bybitInv:
                active = true;
                BybitAccount bybitAccount = (BybitAccount) order.bybitAccountTradedInstrument;
                CategoryType categoryType = bybitAccount.getCategory();
                {
                    AmendOrderRequest.AmendOrderRequestBuilder request = AmendOrderRequest.builder();
                    request.category(categoryType.getCategoryTypeId())
                            .symbol(order.tradingInstrument.getSymbol())
                            .orderId(order.orderId);

                    // Cancelled orders count down and return without sending, so a caller waiting
                    // on the latch is not blocked.
                    boolean ignore = this.order.isCancelledOrder;
                    if (ignore) {
                        latch.countDown();
                        return;
                    }
                    // An order created by a position is a TP or SL leg, and the leg itself is
                    // amended. qty is sent only for partial legs, and triggerPrice comes from the
                    // TP or SL values. TP is checked first, so an order flagged both TP and SL
                    // amends only TP values.
                    ignore = this.order.isCreatedByPosition;
                    {
                        if (ignore) {
                            ignore = this.order.isTpSlEntirePosition;
                            if (!ignore) {
                                request.qty(this.orderPanel.getQty().stripTrailingZeros().toPlainString());
                            }
                            ignore = this.order.isTP;
                            if (ignore) {
                                request.triggerPrice(BigDecimal.valueOf(tpTriggerPrice.get()).stripTrailingZeros().toPlainString());
                                // For example, an entire-position leg gives true, and a partial
                                // leg with marketFlag set gives true; only a partial leg in limit
                                // mode sends price from tpLimitPrice.
                                ignore = this.order.isTpSlEntirePosition ? true : (marketFlag.get() ? true : false);
                                if (!ignore) {
                                    request.price(BigDecimal.valueOf(tpLimitPrice.get()).stripTrailingZeros().toPlainString());
                                }
                                request.triggerBy(this.tpTriggerBy.get());
                            } else {
                                ignore = this.order.isSL;
                                if (ignore) {
                                    request.triggerPrice(BigDecimal.valueOf(slTriggerPrice.get()).stripTrailingZeros().toPlainString());

                                    ignore = this.order.isTpSlEntirePosition ? true : (marketFlag.get() ? true : false);
                                    if (!ignore) {
                                        request.price(BigDecimal.valueOf(slLimitPrice.get()).stripTrailingZeros().toPlainString());
                                    }
                                    request.triggerBy(this.slTriggerBy.get());
                                }
                            }
                        } else {
                            {
                                // This is the same spot conditional non-limit buy that the
                                // constructor seeded as a percentage. It takes qty from
                                // getQuoteQty, while every other order uses getQty.
                                if (this.order.isSpot && this.order.isConditional && !this.order.isLimitOrder && this.order.isBuy) {
                                    request.qty(this.orderPanel.getQuoteQty().stripTrailingZeros().toPlainString());
                                } else {
                                    request.qty(this.orderPanel.getQty().stripTrailingZeros().toPlainString());
                                }
                            }
                            {
                                // Plain orders amend price. Conditional orders amend triggerPrice,
                                // add triggerBy only when not spot, and add the limit price unless
                                // tpSlMarketFlag is set.
                                ignore = this.order.isConditional;
                                if (!ignore) {
                                    request.price(BigDecimal.valueOf(limitPrice.get()).stripTrailingZeros().toPlainString());
                                } else {
                                    request.triggerPrice(BigDecimal.valueOf(triggerPrice.get()).stripTrailingZeros().toPlainString());
                                    ignore = this.order.isSpot ? true : false;
                                    if (!ignore) {
                                        request.triggerBy(triggerBy.get());
                                    }
                                    ignore = tpSlMarketFlag.get() ? true : false;
                                    if (!ignore) {
                                        request.price(BigDecimal.valueOf(limitPrice.get()).stripTrailingZeros().toPlainString());
                                    }
                                }
                            }
                            // TP/SL are only amended on conditional or limit orders that are not reduce-only
                            {
                                // For example, a non-conditional market order gives true and skips
                                // TP, while a conditional order that is not reduce-only gives
                                // false and sends it.
                                ignore = this.order.isConditional ?
                                        this.order.isReduceOnly :
                                        (!this.order.isLimitOrder || this.order.isReduceOnly);
                                if (!ignore) {
                                    // A positive trigger sends takeProfit with its trigger source.
                                    // tpLimitPrice is added only in limit mode and only when the
                                    // loaded order already had a non-zero TP limit; that check
                                    // uses order.tpLimitPrice, not the shared holder. A trigger of
                                    // 0 or below sends "0".
                                    if (tpTriggerPrice.get() > 0) {
                                        request.takeProfit(BigDecimal.valueOf(tpTriggerPrice.get()).stripTrailingZeros().toPlainString());

                                        ignore = marketFlag.get();
                                        if (!ignore && this.order.tpLimitPrice.doubleValue() != 0) {
                                            request.tpLimitPrice(BigDecimal.valueOf(tpLimitPrice.get()).stripTrailingZeros().toPlainString());
                                        }
                                        request.tpTriggerBy(this.tpTriggerBy.get());
                                    } else {
                                        request.takeProfit("0");
                                    }
                                }
                            }
                            {
                                // Uses the same eligibility rule and steps as the TP block above,
                                // applied to the stop-loss leg, its limit price and its trigger
                                // source.
                                ignore = this.order.isConditional ?
                                        this.order.isReduceOnly :
                                        (!this.order.isLimitOrder || this.order.isReduceOnly);
                                if (!ignore) {
                                    if (slTriggerPrice.get() > 0) {
                                        request.stopLoss(BigDecimal.valueOf(slTriggerPrice.get()).stripTrailingZeros().toPlainString());

                                        ignore = marketFlag.get();
                                        if (!ignore && this.order.slLimitPrice.doubleValue() != 0) {
                                            request.slLimitPrice(BigDecimal.valueOf(slLimitPrice.get()).stripTrailingZeros().toPlainString());
                                        }
                                        request.slTriggerBy(this.slTriggerBy.get());
                                    } else {
                                        request.stopLoss("0");
                                    }
                                }
                            }
                        }
                    }
                    AmendOrderRequest amendRequest = request.build();

                    // Wraps the built request in a websocket envelope with op "order.amend". The
                    // envelope holds only this one request.
                    TradeOrderWsRequests requests = new TradeOrderWsRequests();
                    requests.op = "order.amend";
                    requests.args.add(amendRequest);
                    String prefix = bybitAccount.getAccountPrefix();
                    // The link id goes only to sendRequest, not into the amend request. When the
                    // order has none, an id is made from the first 6 characters of a generated id,
                    // the first 7 of the account prefix and the current millis. The prefix must
                    // therefore have at least 7 characters, or substring throws.
                    String orderLinkId = this.order.orderLinkId;
                    if (TextUtils.sizeOf(orderLinkId) == 0) {
                        orderLinkId = Helper.generateTransferID().substring(0, 6) + "-" + prefix.substring(0, 7) + "-" + System.currentTimeMillis();
                    }
                    // Registers latch to success before sending, so a response that arrives
                    // immediately still finds the latch. compute replaces any earlier counter
                    // stored for the same latch.
                    pendingLatches.compute(latch, (k, v) -> {
                        return success;
                    });
                    bybitAccount.getWsTrader().sendRequest(requests, orderLinkId, this, handler, true);
                }
                break;
        }

        // Non-Bybit instrument types count down here so the caller's await still returns.
        if (!active) {
            latch.countDown();
        }
    }

    /**
     * Counts each registered latch down once. A latch counts down only when remove returns
     * non-null, so if two callbacks race, only the one that removes it counts it down. Latches are
     * released on any callback, whichever order the response is about.
     */
    private void releaseLatches() {
        for (CountDownLatch latch : pendingLatches.keySet()) {
            if (pendingLatches.remove(latch) != null) {
                latch.countDown();
            }
        }
    }

    /**
     * Sends order.cancel by orderId over the websocket, with the same link-id rule as amendOrder.
     * No latch is used; the outcome arrives through onData, onAuth or onError. Non-Bybit types
     * send nothing.
     */
    public void cancelOrder() {
        switch (order.tradingInstrument.getType()) {
            case bybitLinear:
            case bybitSpot:
            case bybitInv:
                BybitAccount bybitAccount = (BybitAccount) order.bybitAccountTradedInstrument;
                CategoryType categoryType = bybitAccount.getCategory();
                {
                    CancelOrderRequest.CancelOrderRequestBuilder request = CancelOrderRequest.builder();
                    request.category(categoryType.getCategoryTypeId())
                            .symbol(order.tradingInstrument.getSymbol())
                            .orderId(order.orderId);

                        CancelOrderRequest cancelRequest = request.build();

                        TradeOrderWsRequests requests = new TradeOrderWsRequests();
                        requests.op = "order.cancel";
                        requests.args.add(cancelRequest);
                        String prefix = bybitAccount.getAccountPrefix();
                        String orderLinkId = this.order.orderLinkId;
                        if (TextUtils.sizeOf(orderLinkId) == 0) {
                            orderLinkId = Helper.generateTransferID().substring(0, 6) + "-" + prefix.substring(0, 7) + "-" + System.currentTimeMillis();
                        }
                        bybitAccount.getWsTrader().sendRequest(requests, orderLinkId, this, handler, false);
                    }
                break;
        }
    }

    /**
     * Unregisters this listener from the account's websocket trader when the panel leaves its
     * container, so a detached panel gets no more callbacks. Any exception, such as a
     * ClassCastException for a non-Bybit account, is logged, and super.removeNotify still runs.
     */
    @Override
    public void removeNotify() {
        try {
            BybitAccount bybitAccount = (BybitAccount) order.bybitAccountTradedInstrument;
            bybitAccount.getWsTrader().unregister(this);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        super.removeNotify();
    }

    @Override
    public void onData(BybitWsTradingWsDataResponse data) {
        // Releases latches before any check, so an amendOrder caller is unblocked even by a failed
        // response or one about another order.
        releaseLatches();
        {
            // Unsuccessful responses, responses without data, responses for another orderId, and
            // panels without an error sink all return here. A successful response for this order
            // ends the method with no further action.
            if (!data.wasSuccess()) {
                return;
            }

            BybitWsTradingWsData orderData = data.data;
            {
                if (orderData == null) {
                    return;
                } else {
                    orderData = data.data;
                }
            }

            if (!TextUtils.safeString(orderData.orderId).equals(order.orderId)) {

                return;
            }

            if (errorSink == null) {

                return;
            }
        }
    }

    /**
     * Failed authentication is reported through reportError. Any exception while building the
     * message, for example from a null retMsg, is logged instead.
     */
    @Override
    public void onAuth(BybitWsTradingWsAuthResponse data) {
        releaseLatches();
        try {
            {
                if (!data.wasSuccess()) {
                    String msg = data.retMsg;
                    {
                        // Prefixes the code when it is positive and not already in the text, e.g.
                        // retCode 123 with "bad key" becomes "123: bad key".
                        if (TextUtils.signOf(data.retCode) > 0 && !msg.contains(data.retCode + "")) {
                            msg = data.retCode + ": " + data.retMsg;
                        }
                    }
                    reportError("Error: ", msg);
                }
            }
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    /**
     * Releases pending latches first so amend waiters end, then shows the exception message.
     */
    @Override
    public void onError(Exception e) {
        releaseLatches();
        String msg = e.getMessage();
        {
            reportError("Error: ", msg);
        }
    }

    /**
     * Shows a fixed "Error: " title together with the exchange name, user id, message and the last
     * four characters of the orderId. For example, "abc12345" yields "2345", and ids shorter than
     * four characters are shown whole. Nothing is shown without an error sink.
     */
    public void reportError(String bannerMsg, String msg) {
        if(errorSink != null) {
            String orderId = TextUtils.safeString(order.orderId);
            String pad = orderId.substring(Math.max(orderId.length() - 4, 0));
            String desc = order.exchangeName + " " + order.exchangeUserID + "  ::::" + msg + ", " + pad;
            errorSink.showMessage("Error: ", desc);
        }
    }

    public PriceInputField getLimitPriceInput() {
        return this.limitPriceInput;
    }

    public PriceInputField getTriggerPriceInput() {
        return this.triggerPriceInput;
    }

    /**
     * Takes a fraction of the order's total qty, e.g. 0.25 becomes percentToQty(order.qty, 25).
     * userEdited is set first, so the resulting QtyPanel change no longer sends a payload to
     * onChange.
     */
    public void setQtyPercent(double percent) {
        this.userEdited.set(true);
        BigDecimal quantity = this.orderPanel.percentToQty(this.order.qty, percent * 100);
            this.orderPanel.setQty(quantity.doubleValue());
    }

    /**
     * Does the same conversion as setQtyPercent, e.g. 0.5 becomes 50 percent of order.qty, and
     * also marks the quantity as user-edited.
     */
    public void setQtyPercentChanged(double newValue) {
        this.userEdited.set(true);
        newValue = newValue * 100;
        BigDecimal quantity = this.orderPanel.percentToQty(this.order.qty, newValue);
        this.orderPanel.setQty(quantity.doubleValue());
    }

    /**
     * Returns the payload without the scope-flip fields.
     */
    public String getPayload() {
        return buildPayload(false, false);
    }

    /**
     * Hand-builds a JSON object. positionIdx uses the same mapping as the request builders: 0 for
     * one-way or unlinked, 1 for hedge long, 2 for hedge short. Doubles use Java's default text,
     * e.g. 65000.0 prints as "65000.0".
     */
    public String buildPayload(boolean fromPartialTP, boolean partialTP) {
        int positionIdx = 0;
        {
            positionIdx = this.order.isPositionLinked ? 0 :
                            this.order.isPositionLinkedLong ? 1 :
                            this.order.isPositionLinkedShort ? 2 : 0;
        }
        boolean isNewOrder = this.order.isNewOrder;
        boolean isTpSlEntirePosition = this.order.isTpSlEntirePosition;
        boolean isTP = this.order.isTP;
        boolean   isSL= this.order.isSL;
        double selectedTpTriggerPrice=tpTriggerPrice.get();
        double selectedSlTriggerPrice=slTriggerPrice.get();
        double selectedTpLimitPrice=tpLimitPrice.get();
        double selectedSlLimitPrice=slLimitPrice.get();
        // Reads the current quantity from the QtyPanel, so this needs an open order whose editor
        // exists.
        double qty = orderPanel.getQty().stripTrailingZeros().doubleValue();
        double qtyPercentage=getQtyPercentage();
        String uniqueId = this.order.uniqueID;
        // Entire-position orders always report market mode, matching createOrder, which sends
        // MARKET legs for them.
        boolean isTpSlMarketMode = this.order.isTpSlEntirePosition ? true : this.marketFlag.get();

        String payload =    "{\"positionIdx\":"+positionIdx;
        payload += ",\"isNewOrder\":"+isNewOrder;
        payload += ",\"isTpSlEntirePosition\":"+isTpSlEntirePosition;
        payload += ",\"isTP\":"+isTP;
        payload += ",\"isSL\":"+isSL;

        payload += ",\"selectedTpTriggerPrice\":"+selectedTpTriggerPrice;
        payload += ",\"selectedSlTriggerPrice\":"+selectedSlTriggerPrice;
        payload += ",\"selectedTpLimitPrice\":"+selectedTpLimitPrice;
        payload += ",\"selectedSlLimitPrice\":"+selectedSlLimitPrice;
        payload += ",\"qty\":"+qty;
        payload += ",\"qtyPercentage\":"+qtyPercentage;

        payload += ",\"uniqueID\":\""+uniqueId + "\"";
        payload += ",\"isTpSlMarketMode\":"+isTpSlMarketMode;

        {
            // With fromPartialTP true and partialTP false, this appends ",
            // "flipToEntire":true,"isEntire":false" before the closing brace.
            if(fromPartialTP) {
                payload += ", ";
                payload += "\"flipToEntire\":true,";
                payload += "\"isEntire\":"+partialTP;
            }
        }
                payload += "}";
        return payload;
    }

    /**
     * Divides the edited quantity by order.qty through QtyMath.ratio. The absolute value is then
     * clamped to 0..1, so 1.2 becomes 1 and -0.3 becomes 0.3.
     */
    public double getQtyPercentage() {
        double percent = orderPanel.getQty().stripTrailingZeros().doubleValue();

        BigDecimal ratio = QtyMath.ratio(percent, order.qty.doubleValue());

        percent = ratio.stripTrailingZeros().doubleValue();
        percent = Math.abs(percent);
        percent = Math.max(percent, 0);
        percent = Math.min(percent, 1);

        return percent;
    }

    /**
     * Forwards to the limit input; limitPriceInput is null for a panel built from a non-open
     * order.
     */
    public void setLimitPrice(BigDecimal price) {
        this.limitPriceInput.setValue(price);
    }

    /**
     * Forwards to the trigger input; triggerPriceInput is null for a panel built from a non-open
     * order.
     */
    public void setTriggerPrice(BigDecimal price) {
        this.triggerPriceInput.setValue(price);
    }
}
