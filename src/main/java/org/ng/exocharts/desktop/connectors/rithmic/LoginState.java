package org.ng.exocharts.desktop.connectors.rithmic;

/** Login states of a connection. */
enum LoginState { CONNECTING, LOGGING_IN, LOGGED_IN, FAILED }
