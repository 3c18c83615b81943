/*
 * A FlatButton subtype with no added members; CellClickHandler looks for this type to find
 * clickable buttons inside table cells.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatButton;

public class StyledButton extends FlatButton {
}
