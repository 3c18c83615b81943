/*
 * FlatLaf toggle button UI whose constructor forwards the shared flag and whose getForeground
 * returns FlatLaf's colour unchanged; only same-package code or subclasses can construct it.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.ui.FlatToggleButtonUI;

import java.awt.Color;

import javax.swing.JComponent;

public class PlainToggleButtonUI extends FlatToggleButtonUI {
    protected PlainToggleButtonUI(boolean shared) {
        super(shared);
    }

    @Override
    protected Color getForeground(JComponent c) {
        return super.getForeground(c);
    }
}
