package org.ng.exocharts.desktop.connectors.common;

/**
 * Holder class for returning consistent snapshot values.
 */
public class SequencedDoublePair$DoublePairSnapshot {
    /**
     * Plain fields are enough because get fills them on the reader's own thread.
     */
    public double d1;
    public double d2;
}
