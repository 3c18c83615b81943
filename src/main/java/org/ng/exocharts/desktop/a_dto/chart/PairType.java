/*
 * Lists the instrument kinds a PairDescriptorJson can hold, and getExchange checks inverse,
 * usdc_linear_futs and usdc_perp.
 */
package org.ng.exocharts.desktop.a_dto.chart;

public enum PairType {
    none, perp, usdt_perp, usdc_perp, usdc_linear_futs,usd_perp, inverse, quanto, linear, spot_usdt, spot_btc, spot_fiat, spot_usdc, spot_eth, spot, dxFeed,
    linear_futs, inverse_futs, linear_swap, inverse_swap
}
