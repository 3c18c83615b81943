/*
 * FlatRoundBorder subclass that adds no behaviour, so it paints exactly like its parent.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.ui.FlatRoundBorder;

public class RoundBorder extends FlatRoundBorder {
}
