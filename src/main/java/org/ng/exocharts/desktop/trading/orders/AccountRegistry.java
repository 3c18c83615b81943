package org.ng.exocharts.desktop.trading.orders;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;

/**
 * The venue plug-ins: each registers its account registry and its trading plug-in once, and the
 * chart's account panel finds the registry of its chart's exchange.
 */
public final class AccountRegistry {
    private static final Map<Exchange, TradingRegistry> registries = new ConcurrentHashMap<>();
    private static final Map<Exchange, TradingPlugin> plugins = new ConcurrentHashMap<>();

    private AccountRegistry() {}

    /**
     * Registers the pair for every exchange the registry serves; a later call for the same
     * exchange replaces the earlier pair.
     */
    public static void register(TradingRegistry registry, TradingPlugin plugin) {
        for (Exchange exchange : registry.getExchanges()) {
            registries.put(exchange, registry);
            plugins.put(exchange, plugin);
        }
    }

    public static Optional<TradingRegistry> findByExchange(Exchange exchange) {
        return Optional.ofNullable(registries.get(exchange));
    }

    public static Optional<TradingPlugin> findPlugin(Exchange exchange) {
        return Optional.ofNullable(plugins.get(exchange));
    }
}
