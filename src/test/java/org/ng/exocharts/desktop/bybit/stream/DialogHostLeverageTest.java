/*
 * Drives the leverage and margin panel of DialogHost against a local exchange that holds one
 * account key and two linear pairs. Each test builds a fresh panel and waits for it to load, then
 * sets leverage and reads the value the exchange stored. The leverage is set either through the
 * slider or by typing into the field and moving focus to Set. await runs a probe on the event
 * thread every 20 ms until it returns something other than null, and the class timeout of 30 s
 * bounds every wait.
 */
package org.ng.exocharts.desktop.bybit.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.bybit.api.client.domain.CategoryType;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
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
 * is refused with the exchange's reason, and the margin switch changes the mode, which a panel built
 * again shows; a leverage typed in the field is sent as typed.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class DialogHostLeverageTest {

    /**
     * One exchange serves both tests and is shut down in stopExchange.
     */
    private static LocalExchange exchange;
    private static BybitPrivateAccount venue;

    @BeforeAll
    static void startExchange() throws Exception {
        // applySettings supplies the settings whose keys are later cleared as system properties,
        // so other tests do not see them.
        exchange = LocalExchange.start(0).applySettings();
        exchange.pair("BTCUSDT", "0.1");
        exchange.pair("ETHUSDT", "0.01");
        // This account key is the one the panels below log in with.
        venue = exchange.bybitKey("key-1", "secret-1");
    }

    @AfterAll
    static void stopExchange() {
        // Every setting key is removed from the system properties before the exchange closes.
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    /**
     * The panel of a new connection of the account on the symbol, as the chart's account panel
     * builds it.
     */
    private static DialogHost host(String symbol, List<String> errors) {
        BybitUiAccount ui = new BybitUiAccount();
        ui.name = "test";
        ui.apiKey = "key-1";
        ui.apiSecret = "secret-1";
        // Each call builds a new connection, which is what lets a second panel stand in for a
        // restart.
        AccountListener account = new AccountListener(ui);
        BybitClientContext instrument = new BybitClientContext(Exchange.bybit_USDT, CategoryType.LINEAR, symbol);
        AccountActions actions = new AccountActions() {
            public void showMessage(String title, String message) {}
            // Errors shown by the panel are collected so the test can wait for them and read them.
            public void showError(String message) { errors.add(message); }
            public void showNotice(String message, NotificationType type) {}
            public Component getView() { return null; }
        };
        return new DialogHost(new BybitAccount(account, instrument), instrument, account, actions);
    }

    @Test
    void leverageAndMarginModeReachTheExchange() throws Exception {
        List<String> errors = new CopyOnWriteArrayList<>();
        DialogHost host = host("BTCUSDT", errors);
        // The probe fails the test at once if the panel reports an error before the slider
        // appears.
        JSlider slider = await(() -> { if (!errors.isEmpty()) throw new IllegalStateException(errors.toString()); return find(host, JSlider.class, null); });
        // A maximum of 10000 means the slider counts hundredths of leverage, so 1250 stands for
        // 12.5.
        assertEquals(10000, slider.getMaximum());

        SwingUtilities.invokeAndWait(() -> slider.setValue(1250));
        click(host, "Set");
        // venue.leverage stays null until the exchange has stored a value, so await waits for the
        // write.
        await(() -> venue.leverage(exchange, "BTCUSDT"));
        assertEquals(new BigDecimal("12.5"), venue.leverage(exchange, "BTCUSDT"));

        SwingUtilities.invokeAndWait(() -> {
            slider.setValue(1300);
            // The slider moves away and back, so Set is pressed again with the same 12.5 the
            // exchange already holds.
            slider.setValue(1250);
        });
        click(host, "Set");
        await(() -> errors.isEmpty() ? null : errors);
        // The exchange's refusal reaches the user word for word.
        assertEquals(List.of("leverage not modified"), errors);

        // Pressing Cross switches the mode, and the button then reads Isolated.
        click(host, "Cross");
        await(() -> find(host, AbstractButton.class, "Isolated"));

        // after a restart the switch shows the mode the exchange keeps
        DialogHost again = host("BTCUSDT", errors);
        // The new panel reads the stored mode from the exchange once it has loaded.
        await(() -> find(again, JSlider.class, null));
        assertNotNull(find(again, AbstractButton.class, "Isolated"));
    }

    @Test
    void leverageTypedInTheFieldIsSentAsTyped() throws Exception {
        DialogHost host = host("ETHUSDT", new CopyOnWriteArrayList<>());
        JFormattedTextField field = await(() -> find(host, JFormattedTextField.class, null));
        JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // The panel is shown in a visible frame, since only a showing component can take
                // keyboard focus.
                frame.add(host);
                frame.pack();
                frame.setVisible(true);
            });
            await(() -> focus(field));
            // With the text selected, the typed digits replace the old value.
            SwingUtilities.invokeAndWait(field::selectAll);
            type(field, '2');
            type(field, '5');
            AbstractButton set = find(host, AbstractButton.class, "Set");
            // Moving focus to Set makes the formatted field commit its edit before the click.
            await(() -> focus(set));
            SwingUtilities.invokeAndWait(set::doClick);
            await(() -> venue.leverage(exchange, "ETHUSDT"));
            // The typed 25 arrives exactly as typed.
            assertEquals(new BigDecimal("25"), venue.leverage(exchange, "ETHUSDT"));
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /**
     * Returns null until the component owns focus, so await keeps requesting focus until it does.
     */
    private static Boolean focus(Component c) {
        c.requestFocusInWindow();
        return c.isFocusOwner() ? true : null;
    }

    /**
     * A key typed and released in the field, and what the field's listeners defer after it.
     */
    private static void type(JFormattedTextField field, char key) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // AWT key-typed events carry VK_UNDEFINED and the character itself.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.getExtendedKeyCodeForChar(key), key));
        });
        // An empty task queued behind the key events runs only after what the listeners deferred.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void click(Component root, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> find(root, AbstractButton.class, text).doClick());
    }

    private static <T extends Component> T find(Component c, Class<T> type, String text) {
        // When text is given, the match is cast to AbstractButton, so a text is only passed
        // together with a button type.
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
        if (c instanceof java.awt.Container container) {
            for (Component child : container.getComponents()) {
                T found = find(child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls the probe on the event thread with no deadline of its own; only the class timeout ends
     * a wait that never succeeds.
     */
    private static <T> T await(java.util.concurrent.Callable<T> value) throws Exception {
        // A one-slot array carries the result out of the lambda.
        T[] result = (T[]) new Object[1];
        while (true) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = value.call();
                } catch (Exception e) {
                    // The exception is rethrown from invokeAndWait wrapped in
                    // InvocationTargetException, which ends the wait with a failure.
                    throw new IllegalStateException(e);
                }
            });
            if (result[0] != null) return result[0];
            Thread.sleep(20);
        }
    }
}
