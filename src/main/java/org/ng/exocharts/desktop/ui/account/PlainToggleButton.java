/*
 * Toggle button that installs a fresh PlainToggleButtonUI, built with shared set to false, each
 * time updateUI runs, then invalidates its layout.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatToggleButton;

public class PlainToggleButton extends FlatToggleButton {

    @Override
    public void updateUI() {
        super.setUI(new PlainToggleButtonUI(false));
        invalidate();
    }
}
