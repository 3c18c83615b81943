package org.ng.exocharts.desktop.bybit.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bybit.api.client.domain.CategoryType;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.stubs.exchange.BybitPrivateAccount;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.ui.account.AccountActions;

import app.notice.NotificationType;

/**
 * The leverage and margin panel of a linear contract against the replacement exchange: its slider
 * reaches the risk limit's highest leverage, Set sends the leverage, sending the same leverage again
 * is refused with the exchange's reason, and the margin switch changes the mode.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class DialogHostLeverageTest {

    private static LocalExchange exchange;
    private static BybitPrivateAccount venue;

    @BeforeAll
    static void startExchange() throws Exception {
        exchange = LocalExchange.start(0).applySettings();
        exchange.pair("BTCUSDT", "0.1");
        venue = exchange.bybitKey("key-1", "secret-1");
    }

    @AfterAll
    static void stopExchange() {
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @Test
    void leverageAndMarginModeReachTheExchange() throws Exception {
        BybitUiAccount ui = new BybitUiAccount();
        ui.name = "test";
        ui.apiKey = "key-1";
        ui.apiSecret = "secret-1";
        AccountListener account = new AccountListener(ui);
        BybitClientContext instrument = new BybitClientContext(Exchange.bybit_USDT, CategoryType.LINEAR, "BTCUSDT");
        List<String> errors = new CopyOnWriteArrayList<>();
        AccountActions actions = new AccountActions() {
            public void showMessage(String title, String message) {}
            public void showError(String message) { errors.add(message); }
            public void showNotice(String message, NotificationType type) {}
            public Component getView() { return null; }
        };
        DialogHost host = new DialogHost(new BybitAccount(account, instrument), instrument, account, actions);
        JSlider slider = await(() -> { if (!errors.isEmpty()) throw new IllegalStateException(errors.toString()); return find(host, JSlider.class, null); });
        assertEquals(10000, slider.getMaximum());

        SwingUtilities.invokeAndWait(() -> slider.setValue(1250));
        click(host, "Set");
        await(() -> venue.leverage(exchange, "BTCUSDT"));
        assertEquals(new BigDecimal("12.5"), venue.leverage(exchange, "BTCUSDT"));

        SwingUtilities.invokeAndWait(() -> {
            slider.setValue(1300);
            slider.setValue(1250);
        });
        click(host, "Set");
        await(() -> errors.isEmpty() ? null : errors);
        assertEquals(List.of("leverage not modified"), errors);

        click(host, "Cross");
        await(() -> find(host, AbstractButton.class, "Isolated"));
    }

    private static void click(Component root, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> find(root, AbstractButton.class, text).doClick());
    }

    private static <T extends Component> T find(Component c, Class<T> type, String text) {
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
        if (c instanceof java.awt.Container container) {
            for (Component child : container.getComponents()) {
                T found = find(child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T> T await(java.util.concurrent.Callable<T> value) throws Exception {
        T[] result = (T[]) new Object[1];
        while (true) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = value.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            if (result[0] != null) return result[0];
            Thread.sleep(20);
        }
    }
}
