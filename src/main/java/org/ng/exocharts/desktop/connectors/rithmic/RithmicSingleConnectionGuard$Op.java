package org.ng.exocharts.desktop.connectors.rithmic;

/** The operations that take turns on the one connection a Rithmic login allows. */
public enum RithmicSingleConnectionGuard$Op { HISTORY_PROBE }
