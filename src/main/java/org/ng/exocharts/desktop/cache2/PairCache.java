/*
 * Filters pair descriptors by age and files them into a caller-supplied three-level map: pair
 * type, then creation time newest first, then symbol compared case-insensitively. A static active
 * flag gates storage: while it is set, storePair still applies the age check but returns each
 * level's existing value, leaving the cache as it was.
 */
package org.ng.exocharts.desktop.cache2;

import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.a_dto.chart.PairType;

public abstract class PairCache {
    public static final long MAX_AGE_MILLIS = 24 * 60 * 60 * 1000L * 192; //16_588_800_000L
    public static final long EXTENDED_AGE_MILLIS = 24 * 60 * 60 * 1000L * 365 * 3;// 94_608_000_000L

    private static boolean active = false;

    static {
        if(!PairCache.isInactive()) PairCache.setActive(true);
    }

    /**
     * Example: a spot pair created 200 days ago is kept while inactive, since spot then uses the
     * three-year limit, but it falls outside the 192-day limit otherwise.
     */
    protected static void storePair(ConcurrentHashMap<PairType, ConcurrentSkipListMap< Long, ConcurrentSkipListMap<String, PairDescriptorJson>> > exchangeCache, PairType pairType, long createdAt, PairDescriptorJson pair) {

        // usd_perp (and, while inactive, the other listed types) is kept if younger than EXTENDED_AGE_MILLIS;
        // every other type is kept if it is younger than MAX_AGE_MILLIS
        if(pairType == PairType.usd_perp
                || isInactive() && (pairType == PairType.usdc_perp || pairType == PairType.usdt_perp
                || (pairType == PairType.usdc_linear_futs)
                || (pairType == PairType.perp)
                || (pairType == PairType.spot_usdt || pairType == PairType.spot_fiat || pairType == PairType.spot_usdc || pairType == PairType.spot_eth || pairType == PairType.spot_btc || pairType == PairType.spot)
                || (pairType == PairType.linear_futs || pairType == PairType.inverse_futs)
                || (pairType == PairType.linear_swap || pairType == PairType.inverse_swap))) {
            if(createdAt < System.currentTimeMillis() - EXTENDED_AGE_MILLIS) return;
        } else {
            if(createdAt < System.currentTimeMillis() - MAX_AGE_MILLIS) return;
        }

        exchangeCache.compute(pairType, (type, pairsByTimestamp) -> {

            // Returning the current value leaves the map unchanged; if there is no entry yet, the
            // null result keeps the type absent.
            if(isActive()) return pairsByTimestamp;

            if(pairsByTimestamp == null) {
                // Reverse order puts the newest createdAt first when iterating.
                pairsByTimestamp = new ConcurrentSkipListMap<>(Comparator.reverseOrder());
            }

            pairsByTimestamp.compute(createdAt, (timestamp, pairsBySymbol) -> {

                if(isActive()) return pairsBySymbol;

                if(pairsBySymbol == null) {
                    // Case-insensitive order makes symbols such as BTCUSD and btcusd share one
                    // entry.
                    pairsBySymbol = new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER);
                }

                // A pair with the same symbol and createdAt replaces the earlier one.
                pairsBySymbol.compute(pair.getSymbol(), (symbol, oldPair) -> {
                    return pair;
                });

                return pairsBySymbol;
            });

            return pairsByTimestamp;
        });
    }

    public static void setActive(boolean active) {
        PairCache.active = active;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isInactive() {
        return !isActive();
    }


}
