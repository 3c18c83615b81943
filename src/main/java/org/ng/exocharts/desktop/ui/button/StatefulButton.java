/*
 * FlatButton whose hover, pressed, focused and default states are plain fields set by callers.
 * LinkedButtonModel reads hover and pressed from them, and isDefaultButton returns defaultState.
 * The setters only assign, so callers repaint after changing them.
 */
package org.ng.exocharts.desktop.ui.button;

import com.formdev.flatlaf.extras.components.FlatButton;

public class StatefulButton extends FlatButton {
    private boolean hovered;
    private boolean pressed;
    private boolean focused;
    private boolean defaultState;

    public StatefulButton() {
        super();
        // The linked model must stay installed for hover and pressed to follow these fields.
        setModel(new LinkedButtonModel(this));
    }

    public boolean isHovered() {
        return hovered;
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isDefaultState() {
        return defaultState;
    }

    public void setDefaultState(boolean defaultState) {
        this.defaultState = defaultState;
    }

    @Override
    public boolean isDefaultButton() {
        return isDefaultState();
    }
}
