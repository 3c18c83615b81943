package org.ng.exocharts.desktop.connectors.rithmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.rithmic.RithmicUiAccount;
import org.ng.exocharts.desktop.cache2.ConnectionRegistry;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.login.ExchangePanel;
import org.ng.exocharts.desktop.stubs.rithmic.RithmicReplayServer;

/** The history plant client against the replacement plant of stubs/, as the program joins it. */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RithmicReplayTest {

    /** More than two pages of the server (10000 a response), 100 ms apart. */
    private static final int TICKS = 25_000;
    private static final int NOW = (int) (System.currentTimeMillis() / 1000L);
    private static final int FIRST = NOW - 3000;
    private static final List<RithmicReplayServer.Trade> TRADES = new ArrayList<>();
    private static RithmicReplayServer server;

    @BeforeAll
    static void startServer() throws Exception {
        for (int i = 0; i < TICKS; i++) {
            TRADES.add(new RithmicReplayServer.Trade("ESZ6", "CME", FIRST + i / 10, (i % 10) * 100_000,
                    6800 + (i % 40) * 0.25, 1 + i % 3, i % 2 == 0));
        }
        server = new RithmicReplayServer(0, "trader", "secret", TRADES);
        server.start();
        while (server.getPort() == 0) Thread.sleep(20);
        System.setProperty("exo.rithmic.ws", "ws://127.0.0.1:" + server.getPort());
        System.setProperty("exo.rithmic.user", "trader");
    }

    @AfterAll
    static void stopServer() throws Exception {
        RithmicServices.disconnectAll();
        server.stop();
    }

    @Test
    @Order(0)
    void aRejectedLoginIsNotStartedAgainWithinTheSchedulerPeriod() throws Exception {
        System.setProperty("exo.rithmic.password", "wrong");
        // the proxy pumps the client's scheduler for 3 s while it waits for the login
        assertTrue(ConnectionRegistry.subscribe(Exchange.rithmic, "NQZ6:CME"));
        ConnectionRegistry.unsubscribe(Exchange.rithmic, "NQZ6:CME");
        assertEquals(1, server.logins.get());
    }

    @Test
    @Order(1)
    void aWrongPasswordIsRejected() throws Exception {
        System.setProperty("exo.rithmic.password", "wrong");
        ExecutionException e = org.junit.jupiter.api.Assertions.assertThrows(ExecutionException.class,
                () -> RithmicHistoryPlant.requestTickReplay("ESZ6", "CME", FIRST, NOW).get());
        assertTrue(e.getCause().getMessage().contains("login rejected"), e.getCause().getMessage());
        // a request made before the rejected connection's teardown (which drops its socket, then
        // frees the connection slot) is failed with this login's error too: the next tests start after it
        while (RithmicHistoryPlant.ACTIVE_WS.get() != null) Thread.sleep(20);
        Thread.sleep(200);
    }

    @Test
    @Order(2)
    void aReplayOfSeveralPagesArrivesWholeAndInOrder() throws Exception {
        // the login is the stored account used for data, as the connection manager's Rithmic page
        // saves it; the settings' password stays wrong
        RithmicUiAccount account = new RithmicUiAccount();
        account.apiKey = "trader";
        account.apiSecret = "secret";
        account.useForData = true;
        ExchangePanel.store().accounts.add(account);
        List<RithmicTickEvent> ticks;
        try {
            ticks = RithmicHistoryPlant.requestTickReplay("ESZ6", "CME", FIRST, NOW).get();
        } finally {
            ExchangePanel.store().accounts.remove(account);
        }

        assertEquals(TICKS, ticks.size());
        for (int i = 0; i < TICKS; i++) {
            RithmicReplayServer.Trade t = TRADES.get(i);
            assertEquals(t.ssboe() + "." + t.usecs() + " " + t.price(),
                    ticks.get(i).ssboe + "." + ticks.get(i).usecs + " " + ticks.get(i).price);
        }
    }

    @Test
    @Order(3)
    void aSubscribedPairReplaysIntoItsTradeSink() throws Exception {
        System.setProperty("exo.rithmic.password", "secret");
        assertTrue(ConnectionRegistry.subscribe(Exchange.rithmic, "ESZ6:CME"));

        List<TradeEvt> trades = List.of();
        for (long end = System.currentTimeMillis() + 30_000; trades.size() < TICKS && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            trades = PairRegistry.getTradeSink(Exchange.rithmic, "ESZ6:CME").snapshot();
        }
        assertEquals(TICKS, trades.size());
        assertEquals(FIRST * 1000L, trades.get(0).ticker);
        assertEquals(1.0, trades.get(0).size);
        assertEquals(-2.0, trades.get(1).size);
        assertTrue(RithmicStartup.RITHMIC_AUTH_STATUS.get());
        // closing the tab releases the pair's sink
        ConnectionRegistry.unsubscribe(Exchange.rithmic, "ESZ6:CME");
        assertTrue(PairRegistry.getTradeSink(Exchange.rithmic, "ESZ6:CME").snapshot().isEmpty());
    }

    @Test
    @Order(4)
    void aReplayFailedByARejectedLoginArrivesAfterTheNextLogin() throws Exception {
        System.setProperty("exo.rithmic.password", "wrong");
        RithmicServices.disconnectAll();
        while (RithmicHistoryPlant.ACTIVE_WS.get() != null) Thread.sleep(20);
        Thread.sleep(200);
        // the tab's replay fails with the rejected login; then the password is mended
        assertTrue(ConnectionRegistry.subscribe(Exchange.rithmic, "ESZ6:CME"));
        assertTrue(PairRegistry.getTradeSink(Exchange.rithmic, "ESZ6:CME").snapshot().isEmpty());
        System.setProperty("exo.rithmic.password", "secret");

        // the scheduler's next login succeeds and the open tab's ticks arrive
        int trades = 0;
        for (long end = System.currentTimeMillis() + 40_000; trades < TICKS && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            trades = PairRegistry.getTradeSink(Exchange.rithmic, "ESZ6:CME").snapshot().size();
        }
        ConnectionRegistry.unsubscribe(Exchange.rithmic, "ESZ6:CME");
        assertEquals(TICKS, trades);
    }
}
