package org.ng.exocharts.desktop.ui.account;

import com.google.gson.annotations.SerializedName;

import org.ng.exocharts.desktop.a_dto.trading.LastPrice;

/**
 * Trading settings stored as JSON by {@link TradingConfigHolder}.
 * <p>
 * The serialized names are the keys of the stored JSON.
 * </p>
 */
public class TradingConfig
{
    /**
     * Stored JSON uses these one-letter keys, so renaming one stops old data loading. Gson keeps
     * these defaults for missing keys.
     */
    @SerializedName("a")
    public int quantity = 1;

    @SerializedName("b")
    public LastPrice priceSource = LastPrice.MID;

    @SerializedName("c")
    public int slippage = 0;
}
