/*
 * Stores one tick through the repository, checks that its exchange column holds the enum's name as
 * text, and that findTicks matches rows by both pair and exchange.
 */
package org.ng.exocharts.desktop.service_layer.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.Database;

class TickDataRepositoryTest {

    @Test
    void exchangeIsStoredByNameAndReadBack() {
        Database.connect();
        Database.migrate();
        TickDataRepository repository = Database.repositoryAccess.onDemand(TickDataRepository.class);

        TickDataEntity tick = new TickDataEntity();
        tick.batch = 7;
        tick.exchange = Exchange.binance_linear_usdtm;
        tick.pair = "BTCUSDT";
        // createNew returns the row id that the raw query below reads by.
        long id = repository.createNew(tick);

        // Read as a plain String to see the stored form rather than the mapped enum.
        String stored = Database.repositoryAccess.withHandle(h -> h.createQuery("select exchange from tick_data where id = :id")
                .bind("id", id).mapTo(String.class).one());
        assertEquals("binance_linear_usdtm", stored);
        List<TickDataEntity> found = repository.findTicks("BTCUSDT", Exchange.binance_linear_usdtm, 5);
        assertEquals(1, found.size());
        assertEquals(Exchange.binance_linear_usdtm, found.get(0).exchange);
        // The same pair under another exchange finds nothing, so the exchange is part of the
        // match.
        assertTrue(repository.findTicks("BTCUSDT", Exchange.bybit, 5).isEmpty());
    }
}
