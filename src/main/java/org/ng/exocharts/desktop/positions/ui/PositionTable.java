/*
 * A FlatLaf table type used for positions, with no added behaviour.
 */
package org.ng.exocharts.desktop.positions.ui;

import com.formdev.flatlaf.extras.components.FlatTable;

public class PositionTable extends FlatTable {}
