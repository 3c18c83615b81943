package org.ng.exocharts.desktop.natives.rithmic;

/** Login mode. */
public enum ExoRithmicBridge$Credentials$Mode {
    /** Cloud login. Default. */
    CLOUD(0),
    /** Plugin login. */
    PLUGIN(1);

    /**
     * Written as an int into the native credentials block by writeTo.
     */
    private final int v;
    ExoRithmicBridge$Credentials$Mode(int v) { this.v = v; }
    public int value() { return v; }
}
