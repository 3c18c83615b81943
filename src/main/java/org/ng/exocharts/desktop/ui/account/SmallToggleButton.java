/*
 * Small borderless toggle button whose reported selection is a separate flag set only through
 * applySelectedStyle, which also switches the foreground between the normal and disabled-text
 * colours.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatToggleButton;

import app.ui.view.StyleApplier;

public class SmallToggleButton extends FlatToggleButton {

    /**
     * Shadows the button model: clicking changes the model's selection, but isSelected reads only
     * this field.
     */
    private boolean selected = false;

    public SmallToggleButton(String label) {
        super();
        setText(label);
        setStyleClass("small");
        int verticalMargin = 1;
        // A null background leaves unselected buttons unfilled, while selected ones take the
        // regular button background.
        setStyle("arc:$Component.arc;" +
                "borderWidth:0;" +
                "background:null;" +
                "selectedBackground:$Button.background;" +
                "margin:" + verticalMargin + ",7," + verticalMargin + ",7;");
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void applySelectedStyle(boolean selected) {
        int[] guard = Instrument.getSentinel();
        // With a null sentinel the flag is left unchanged and the disabled-text colour is applied,
        // whatever was requested.
        if (guard != null) {
            this.selected = selected;
            if (selected) {
                StyleApplier.apply(this, "foreground:$ToggleButton.foreground;");
                return;
            }
        }
        StyleApplier.apply(this, "foreground:$ToggleButton.disabledText;");
    }

}
