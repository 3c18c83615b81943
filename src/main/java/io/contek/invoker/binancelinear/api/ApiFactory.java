package io.contek.invoker.binancelinear.api;

import io.contek.invoker.binancelinear.api.rest.market.MarketRestApi;

import java.util.function.Supplier;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * Entry to the Binance USDT-M futures APIs of one network.
 */
public final class ApiFactory {

    private static final ApiFactory MAIN_NET = new ApiFactory(() -> ConnectorConstants.rest(Exchange.binance_linear_usdtm));

    private final Supplier<String> restBase;

    private ApiFactory(Supplier<String> restBase) {
        this.restBase = restBase;
    }

    /**
     * The main network; its REST base is the setting exo.binance_linear_usdtm.rest.
     */
    public static ApiFactory getMainNet() {
        return MAIN_NET;
    }

    public SelectingRestApi rest() {
        return new SelectingRestApi();
    }

    /**
     * The REST APIs, by area.
     */
    public final class SelectingRestApi {

        public MarketRestApi market() {
            return new MarketRestApi(restBase);
        }
    }
}
