package org.ng.exocharts.desktop.connectors.rithmic.backend;

/** Backend kind enum — mirrors {@code Setup.rithmic_backend} stored value. */
public enum Kind {
    /** WebSocket backend (default). */
    WEBSOCKET,
    /** Native backend in cloud mode. */
    NATIVE_CLOUD,
    /** Native backend in plugin mode. */
    NATIVE_PLUGIN
}
