package com.devexperts.qd.qtp;

/**
 * STAND-IN for the dxFeed API's QTP message types (not served by any registry here), with the ids
 * the stand-in {@link BinaryQTPParser} reads.
 */
public enum MessageType {
    HEARTBEAT(0), TICKER_DATA(10), STREAM_DATA(15), HISTORY_DATA(20);

    private final int id;

    MessageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isData() {
        return this != HEARTBEAT;
    }

    public static MessageType findById(int id) {
        for (MessageType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
