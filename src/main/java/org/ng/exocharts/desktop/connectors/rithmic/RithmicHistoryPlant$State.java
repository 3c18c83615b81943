package org.ng.exocharts.desktop.connectors.rithmic;

/**
 * Listener sets LOGGING_IN on open, READY after login, and DISCONNECTED on close or failure.
 */
enum RithmicHistoryPlant$State { DISCONNECTED, CONNECTING, LOGGING_IN, READY, CLOSING }
