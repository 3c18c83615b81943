/*
 * Account-level wallet totals and margin rates held as BigDecimal, plus per-coin entries.
 */
package org.ng.exocharts.desktop.a_dto.trading;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;

public class TradeWalletData {

    public BigDecimal totalEquity;   // Total equity
    public BigDecimal totalWalletBalance; // wallet balance

    public BigDecimal totalMarginBalance;
    public BigDecimal totalAvailableBalance;

    public BigDecimal totalPerpUPL;
    public BigDecimal totalInitialMargin;
    public BigDecimal totalMaintenanceMargin;

    public BigDecimal accountIMRate;   //Initial Margin Rate
    public BigDecimal accountMMRate;   //Maintain Margin Rate

    /**
     * ConcurrentHashMap lets threads update coin entries at the same time. It rejects null keys
     * and values, and it starts empty rather than null.
     */
    public ConcurrentHashMap<String,TradeWalletCoinData> coins = new ConcurrentHashMap<>();

    public TradeWalletData() { }

}
