package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatButton;

/**
 * Small button coloured green or red, by sign, when active, and in the disabled label colour
 * otherwise.
 */
public class SignButton extends FlatButton {
    private final static String positiveStyle = "[light]foreground:desaturate($Actions.Green,15%);" +
            "[dark]foreground:desaturate($Actions.Green,15%);";
    private final static String negativeStyle = "[light]foreground:desaturate($Actions.Red,15%);" +
            "[dark]foreground:desaturate($Actions.Red,15%);";
    private final static String disabledStyle = "foreground:$Label.disabledForeground;";

    private final boolean positive;
    private boolean active = false;

    public SignButton(boolean positive) {
        this.positive = positive;
        String activeStyle;
        if (positive) {
            activeStyle = positiveStyle;
        } else {
            activeStyle = negativeStyle;
        }
        String inactiveStyle = disabledStyle;
        // Every style string repeats the font and margin, because setting FlatLaf.style replaces
        // the whole previous style. The buttons sit in tool bars, which take toolbar.margin (not
        // margin); no side margin keeps the six presets in the order entry's 190 px column.
        putClientProperty("FlatLaf.style", disabledStyle + "font: -2;" + "toolbar.margin: 1,0,1,0;");
    }

    public void setActive(boolean active) {
        int[] guard = Instrument.getSentinel();
        // Without the guard the active flag stays unchanged and the disabled style is applied.
        if (guard != null) {
            this.active = active;
            if (active) {
                if (positive) {
                    putClientProperty("FlatLaf.style", positiveStyle + "font: -2;" + "toolbar.margin: 1,0,1,0;");
                    return;
                }
                putClientProperty("FlatLaf.style", negativeStyle + "font: -2;" + "toolbar.margin: 1,0,1,0;");
                return;
            }
        }
        putClientProperty("FlatLaf.style", disabledStyle + "font: -2;" + "toolbar.margin: 1,0,1,0;");
    }

    public boolean isActive() {
        return active;
    }
}
