package org.ng.exocharts.desktop.menu.chart;

import com.formdev.flatlaf.extras.components.FlatButton;

/**
 * The footer's OK button; it always paints as the default button of its window.
 */
class OkButton extends FlatButton {

    OkButton(SettingsFooterPanel owner) {
        super();
    }

    @Override
    public boolean isDefaultButton() {
        return true;
    }
}
