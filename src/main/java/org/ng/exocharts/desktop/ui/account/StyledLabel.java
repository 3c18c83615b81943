package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatLabel;

/**
 * A label whose look is set by a FlatLaf style string ({@link #setStyle(String)}).
 */
public class StyledLabel extends FlatLabel {
}
