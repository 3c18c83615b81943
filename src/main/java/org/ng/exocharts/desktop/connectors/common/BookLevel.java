/*
 * Immutable pair of a size and a timestamp for one book level.
 */
package org.ng.exocharts.desktop.connectors.common;

public final class BookLevel {
    public final double size;
    public final long timestamp;

    public BookLevel(double size, long timestamp) {
        this.size = size;
        this.timestamp = timestamp;
    }
}
