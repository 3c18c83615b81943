package org.ng.exocharts.desktop.service_layer.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.sqlobject.SqlObjectPlugin;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;

class TickDataRepositoryTest {

    @Test
    void exchangeIsStoredByNameAndReadBack() {
        Jdbi jdbi = Jdbi.create("jdbc:h2:mem:ticks;DB_CLOSE_DELAY=-1").installPlugin(new SqlObjectPlugin());
        jdbi.useHandle(h -> h.execute("create table tick_data(id int auto_increment primary key, batch int,"
                + " exchange varchar(64), pair varchar(64), ts_updated timestamp, last boolean, lastmillis bigint)"));
        TickDataRepository repository = jdbi.onDemand(TickDataRepository.class);

        TickDataEntity tick = new TickDataEntity();
        tick.batch = 7;
        tick.exchange = Exchange.binance_linear_usdtm;
        tick.pair = "BTCUSDT";
        long id = repository.createNew(tick);

        String stored = jdbi.withHandle(h -> h.createQuery("select exchange from tick_data where id = :id")
                .bind("id", id).mapTo(String.class).one());
        assertEquals("binance_linear_usdtm", stored);
        List<TickDataEntity> found = repository.findTicks("BTCUSDT", Exchange.binance_linear_usdtm, 5);
        assertEquals(1, found.size());
        assertEquals(Exchange.binance_linear_usdtm, found.get(0).exchange);
        assertTrue(repository.findTicks("BTCUSDT", Exchange.bybit, 5).isEmpty());
    }
}
