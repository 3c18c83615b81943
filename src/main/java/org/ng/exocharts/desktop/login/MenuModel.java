package org.ng.exocharts.desktop.login;

import java.awt.Component;
import java.util.HashMap;
import java.util.function.Consumer;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.ng.exocharts.desktop.a_dto.menu.menu.DrawerMenu;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuOption;

/**
 * The account menu of the connection manager: one item per account of the tab shown (built by
 * {@link AccountModals#buildMenuItems()}); choosing one hands its group id to the change listener.
 */
public class MenuModel {
    final MenuOption menu = new MenuOption();
    final HashMap<ItemType, String> lastClickGr = new HashMap<>();
    Consumer<String> onGrSelected = gr -> { };
    private final DrawerMenu drawer;
    private final JScrollPane panel;

    public MenuModel() {
        menu.setMenus(AccountModals.buildMenuItems());
        menu.addMenuEvent(new MenuEventHandler(this));
        drawer = new DrawerMenu(menu);
        panel = new JScrollPane(drawer);
        panel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        panel.setBorder(null);
        panel.setOpaque(false);
        panel.getViewport().setOpaque(false);
    }

    public void addChangeListener(Consumer<String> listener) {
        onGrSelected = listener;
    }

    /**
     * Shows the items of the type and selects the one of the group, which fires the listener.
     */
    public void select(ItemType type, String gr) {
        drawer.switchWin(type, gr);
    }

    /**
     * Rebuilds the items after accounts were added, renamed or removed, and shows the items of the
     * shown type again (rebuilt items start hidden), selecting the shown one if it is still there.
     */
    public void reload() {
        menu.setMenus(AccountModals.buildMenuItems());
        drawer.rebuildMenu();
        drawer.switchWin(drawer.getSelectedItemType(), drawer.getSelectedGr());
    }

    public Component getPanel() {
        return panel;
    }
}
