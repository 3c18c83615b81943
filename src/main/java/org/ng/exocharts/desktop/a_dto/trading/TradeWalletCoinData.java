/*
 * Mutable per-coin balance record for one exchange, with BigDecimal amounts for equity, balances,
 * borrowing, margin and PnL.
 */
package org.ng.exocharts.desktop.a_dto.trading;

import java.math.BigDecimal;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;

public class TradeWalletCoinData {

    /**
     * Every field starts null, and the class has no logic to fill or check them.
     */
    public Exchange exchange;
    public String coin;
    public BigDecimal equity;   // Equity of coin
    public BigDecimal usdValue; // USD value of coin
    public BigDecimal walletBalance; // wallet balance

    public BigDecimal free;
    public BigDecimal locked;
    public BigDecimal spotHedgingQty;
    public BigDecimal borrowAmount;          //Borrow amount

    public BigDecimal availableToBorrow;
    public BigDecimal availableToWithdraw;
    public BigDecimal accruedInterest;

    public BigDecimal totalOrderIM;
    public BigDecimal totalPositionIM;
    public BigDecimal totalPositionMM;
    public BigDecimal unrealisedPnl;            //Unrealised pnl
    public BigDecimal cumRealisedPnl;           //Cumulative realised pnl
    public BigDecimal bonus;                //Bonus

    /**
     * Boxed Boolean, so null can mean not reported, as distinct from false.
     */
    public Boolean collateralSwitch;
    public Boolean marginCollateral;

    public TradeWalletCoinData() {
    }


}
