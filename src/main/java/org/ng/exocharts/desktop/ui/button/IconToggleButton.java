/*
 * Toolbar-style FlatButton that switches between two icons through setToggled. The toggled state
 * lives in its own field, separate from the button model, and is also returned by isDefaultButton.
 */
package org.ng.exocharts.desktop.ui.button;

import com.formdev.flatlaf.extras.components.FlatButton;

import javax.swing.UIManager;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;

public class IconToggleButton extends FlatButton {

    private final AppIcon selectedIcon;
    private final AppIcon unselectedIcon;
    /**
     * setSelected(false) in the constructor changes the model's selection, not this field.
     */
    private boolean selected = false;

    public IconToggleButton(
            AppIcon selectedIcon,
            AppIcon unselectedIcon) {
        super();
        int[] guard = DefaultActionButton.getGuard();
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        setIcon(selectedIcon);
        setSelected(false);
        setFocusPainted(false);
        setButtonType(ButtonType.toolBarButton);
        // remove focus ring
        putClientProperty("JComponent.focusOwner", null);
        // The tag is set only when the shared guard is null at construction.
        if (guard == null) {
            AnyWebSocketMessage.setTag("kBjiWc");
        }
    }

    @Override
    public boolean isDefaultButton() {
        return selected;
    }

    /**
     * When the guard is non-null and the button is toggled on, the unselected icon is recoloured
     * with a supplier of Button.default.foreground; otherwise the selected icon is shown.
     * revalidate and repaint pick up the icon change.
     */
    public void setToggled(boolean toggled) {
        int[] guard = DefaultActionButton.getGuard();
        selected = toggled;
        setIcon(guard != null && selected ? unselectedIcon.withColor(()-> UIManager.getColor("Button.default.foreground")) : selectedIcon);
        revalidate();
        repaint();
    }
}
