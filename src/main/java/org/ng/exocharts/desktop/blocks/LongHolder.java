/*
 * Mutable holder for a single long whose field code in the same package reads and writes directly.
 */
package org.ng.exocharts.desktop.blocks;

final class LongHolder {
    long value;

    LongHolder(long value) {
        this.value = value;
    }
}
