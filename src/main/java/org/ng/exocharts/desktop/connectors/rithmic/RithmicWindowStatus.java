package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.function.Consumer;

import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;

/**
 * Thin facade that reports the Rithmic WS connection state through a shared
 * window-status consumer.
 */
public final class RithmicWindowStatus {

    /** Shared consumer, built once on class init. Every call routes through it. */
    private static final Consumer<ConnectionState> CONSUMER =
        ConnectorConstants.windowConsumer(ConnectorConstants.WS_TRANSPORT, ConnectorConstants.RITHMIC_SOURCE,
                "Rithmic", () -> "Rithmic WS");

    /**
     * Static-only facade, so it cannot be instantiated.
     */
    private RithmicWindowStatus() {}

    public static void connecting() {
        // Each method sends exactly one ConnectionState to the shared consumer. The consumer is
        // built once with the WS transport, the Rithmic source and the "Rithmic WS" label.
        CONSUMER.accept(ConnectionState.Connect);
    }

    public static void acquiring() {
        CONSUMER.accept(ConnectionState.Acquire);
    }

    public static void live() {
        CONSUMER.accept(ConnectionState.Live);
    }

    public static void subscribing() {
        CONSUMER.accept(ConnectionState.Subscribe);
    }

    /**
     * Fail and Offline are separate states, each reported through the same consumer.
     */
    public static void fail() {
        CONSUMER.accept(ConnectionState.Fail);
    }

    public static void offline() {
        CONSUMER.accept(ConnectionState.Offline);
    }
}
