package com.devexperts.qd;

/**
 * STAND-IN for the dxFeed API's QD factory (not served by any registry here): hands out the one
 * data scheme.
 */
public final class QDFactory {
    private static final DataScheme DEFAULT = new DataScheme();

    private QDFactory() {
    }

    public static DataScheme getDefaultScheme() {
        return DEFAULT;
    }
}
