/*
 * A toolbar-style FlatLaf button for one DrawerMenu entry, holding its item type, group and index
 * path. It reports selected when its own flag is set or when the owning menu's selected path
 * starts with its index, and it tints its icon from that state. Its style is applied after
 * creation, when it is added to a hierarchy and on each look-and-feel change, through a listener
 * registered only while the button is displayed.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.extras.components.FlatButton;
import com.formdev.flatlaf.util.ColorFunctions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;
import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;

public class DrawerMenuButtonItem extends FlatButton {
    private boolean doSelected = false;
    final ItemType itemType;
    final String gr;
    int[] itemIndex;
    private boolean isMainItem;
    final DrawerMenu drawerMenu;
    private int marginLeft;
    private final PropertyChangeListener lafListener;

    public DrawerMenuButtonItem(DrawerMenu menu, String name, int[] itemIndex, ItemType itemType, String gr, boolean isMainItem, AppIcon icon) {
        this.drawerMenu = menu;
        this.lafListener = this::lafChanged;

        // Left padding for the style's toolbar margin: 31 without an icon and 13 (31 - 18) with
        // one.
        marginLeft = 31;
        setText(name);
        this.itemType = itemType;
        this.gr = gr;
        if (icon != null) {
            // The color is worked out whenever it is asked for: the selection foreground when
            // selected, lightened by 20% on dark themes, and otherwise the button's current
            // foreground.
            setIcon(icon.withColor(() -> {
                if (isSelected()) {
                    if (FlatLaf.isLafDark()) {
                        return ColorFunctions.lighten(UIManager.getColor("List.selectionForeground"), 0.2F);
                    } else {
                        return UIManager.getColor("List.selectionForeground");
                    }
                } else {
                    return getForeground();
                }
            }));

            marginLeft -= 18;
        }


        setHorizontalAlignment(SwingConstants.LEADING);
        this.itemIndex = itemIndex;
        this.isMainItem = isMainItem;
        if (isMainItem) {
            setFont(getFont().deriveFont(13.0F));
        } else {
            setFont(getFont().deriveFont(13.0F));
        }

        putClientProperty("JButton.buttonType", "toolBarButton");

        // Deferred to the event thread; addNotify applies the style again once the button is
        // shown.
        SwingUtilities.invokeLater(this::setupLaf);

        boolean initVisibility = true;
        // The button ends up hidden; DrawerMenu.switchWin makes buttons of the chosen type
        // visible.
        setVisible(initVisibility);
        initVisibility = false;
        setVisible(initVisibility);
    }


    public String getGr() {
        return this.gr;
    }

    public boolean isMainItem() {
        return this.isMainItem;
    }

    public ItemType itemType() {
        return this.itemType;
    }

    @Override
    public boolean isSelected() {
        // Falls back to the menu's path match, so a button can look selected without its own flag.
        boolean selected = this.doSelected;
        if (!this.doSelected) {
            selected = this.drawerMenu.isMenuSelected(this.itemIndex);
        }

        return selected;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Registered only while the button is in a hierarchy and removed in removeNotify, so
        // removed buttons stop reacting to theme changes.
        UIManager.addPropertyChangeListener(this.lafListener);
        this.setupLaf();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(this.lafListener);
    }

    void lafChanged(PropertyChangeEvent e) {
        if ("lookAndFeel".equals(e.getPropertyName())) {
            this.setupLaf();
        }

    }

    void setupLaf() {
        this.setForeground(UIManager.getColor("TitlePane.foreground"));
        String mForegroundColor = ExoLAFColors.getSettingsLeftMenuColor();
        // Margins are 4 vertically and 25 on the right; hover background is fully transparent; one
        // ExoLAFColors value sets foreground and hover foreground in both themes; pressed and
        // selected colors come from the Exo.toolbar keys.
        this.putClientProperty("FlatLaf.style", "arc:0;" + "toolbar.margin:4," + this.marginLeft + ",4,25;" + "borderWidth:0;" + "toolbar.focusWidth:0;" + "innerFocusWidth:0;" + "toolbar.hoverBackground:$ffffff00;" + "[dark]foreground:" + mForegroundColor + ";" + "[dark]toolbar.hoverForeground:" + mForegroundColor + ";" + "[dark]hoverForeground:" + mForegroundColor + ";" + "[light]foreground:" + mForegroundColor + ";" + "[light]toolbar.hoverForeground:" + mForegroundColor + ";" + "[light]hoverForeground:" + mForegroundColor + ";" + "toolbar.pressedBackground:$Exo.toolbar.selectedBackground;" + "toolbar.selectedBackground:$Exo.toolbar.selectedBackground;" + "toolbar.selectedForeground:$Exo.toolbar.selectedForeground;" + "toolbar.pressedForeground:$Exo.toolbar.selectedForeground;" + "iconTextGap:4;");
        this.revalidate();
        this.repaint();
    }

    public void setDoSelected(boolean doSelected) {
        // Repaints only when the flag actually changes.
        if (doSelected != this.doSelected) {
            this.doSelected = doSelected;
            this.repaint();
        }

    }

}
