/*
 * A FlatTable subtype that adds no members, fields or overrides of its own.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatTable;

public class StyledTable extends FlatTable {
}
