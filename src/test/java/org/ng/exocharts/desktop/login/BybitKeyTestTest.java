package org.ng.exocharts.desktop.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;

/**
 * The Test button of a stored Bybit API key, against the replacement exchange's trade socket: the
 * right key and secret get a latency, a wrong secret is refused with the exchange's reason.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class BybitKeyTestTest {

    private static LocalExchange exchange;

    @BeforeAll
    static void startExchange() throws Exception {
        exchange = LocalExchange.start(0).applySettings();
        exchange.bybitKey("key-1", "secret-1");
    }

    @AfterAll
    static void stopExchange() {
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @Test
    void theRightKeyIsAcceptedAndAWrongSecretRefused() throws Exception {
        assertTrue(testKey("key-1", "secret-1").startsWith("Connected, latency "));
        assertEquals("Refused: Invalid signature.", testKey("key-1", "secret-2"));
        assertEquals("Refused: API key is invalid.", testKey("key-2", "secret-1"));
    }

    /**
     * Clicks Test on the key's panel and waits for its result line.
     */
    private static String testKey(String apiKey, String apiSecret) throws Exception {
        BybitUiAccount account = new BybitUiAccount();
        account.name = "test";
        account.apiKey = apiKey;
        account.apiSecret = apiSecret;
        BybitApiKeysPanel[] panel = new BybitApiKeysPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new BybitApiKeysPanel(account);
            for (Component c : panel[0].getComponents()) {
                if (c instanceof JButton b && "Test".equals(b.getText())) b.doClick();
            }
        });
        JLabel result = (JLabel) panel[0].getComponent(1);
        long deadline = System.currentTimeMillis() + 10_000;
        String[] text = new String[1];
        do {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> text[0] = result.getText());
        } while ((text[0].isBlank() || text[0].equals("Testing...")) && System.currentTimeMillis() < deadline);
        return text[0];
    }
}
