package com.devexperts.qd.qtp;

import com.devexperts.qd.DataIterator;

/**
 * STAND-IN for the dxFeed API's message consumer adapter (not served by any registry here): gets
 * the rows of every data message the parser reads; the program overrides {@link #processData}.
 */
public class MessageConsumerAdapter {

    public void processData(DataIterator iterator, MessageType message) {
    }

    /**
     * A message the consumer cannot use: an unknown type, an unknown record or a cut-off body.
     */
    public void handleCorruptedMessage(int messageTypeId) {
    }
}
