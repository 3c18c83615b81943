package org.ng.exocharts.desktop.login;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.base.Stopwatch;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.java_websocket.client.WebSocketClient;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;

/**
 * Tests a Bybit API key as typed in its page's fields: a {@link BybitTestWebSocketClient}
 * authenticates on the trade socket (setting {@code exo.bybit.trade.ws}) and pings; the latency
 * shows once the pong arrives. A key the exchange refuses gets no pong, and the socket is closed.
 */
class BybitApiKeysPanel extends JPanel {
    final BybitUiAccount apiKeyInfo;
    private final JLabel result = new JLabel(" ");

    BybitApiKeysPanel(BybitUiAccount apiKeyInfo, JTextField key, JPasswordField secret) {
        super(new MigLayout("insets 0, fillx", "[][grow]"));
        this.apiKeyInfo = apiKeyInfo;
        JButton testButton = new JButton("Test");
        testButton.addActionListener(e -> test(key.getText().trim(), new String(secret.getPassword()).trim(),
                latency -> SwingUtilities.invokeLater(() -> result.setText("Connected, latency " + latency + " ms")),
                reason -> SwingUtilities.invokeLater(() -> result.setText("Refused: " + reason))));
        add(testButton);
        add(result, "growx");
    }

    static String tradeSocket() {
        return ConnectorConstants.setting("bybit.trade.ws", "wss://stream.bybit.com/v5/trade");
    }

    /**
     * Opens a test socket for the key; latency gets the half round trip of the ping after a
     * successful auth, refused the close reason when the socket closes without a pong, or the
     * error's (a secret the signature can't be made with) before it, and the socket is closed.
     */
    BybitTestWebSocketClient test(String apiKey, String apiSecret, Consumer<Long> latency, Consumer<String> refused) {
        result.setText("Testing...");
        AtomicBoolean answered = new AtomicBoolean(false);
        BybitTestWebSocketClient client = new BybitTestWebSocketClient(this, URI.create(tradeSocket()), apiKey, apiSecret,
                Stopwatch.createUnstarted(), new AtomicBoolean(false), ms -> {
                    answered.set(true);
                    latency.accept(ms);
                }) {
            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                if (!answered.get()) refused.accept(reason == null || reason.isEmpty() ? "closed (" + code + ")" : reason);
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                if (answered.compareAndSet(false, true)) refused.accept(ex.getMessage());
                close();
            }
        };
        client.connect();
        return client;
    }

    /**
     * Sends {"op":"auth","args":[key, expires, signature]}: the signature is the hex HMAC-SHA256
     * of "GET/realtime" + expires under the secret, and expires lies 10 s ahead.
     */
    void sendAuth(WebSocketClient client, String apiKey, String apiSecret) {
        long expires = System.currentTimeMillis() + 10_000;
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(String.valueOf(apiSecret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signature = HexFormat.of().formatHex(mac.doFinal(("GET/realtime" + expires).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        ObjectNode auth = AccountData.mapper.createObjectNode().put("op", "auth");
        auth.putArray("args").add(apiKey).add(expires).add(signature);
        client.send(auth.toString());
    }
}
