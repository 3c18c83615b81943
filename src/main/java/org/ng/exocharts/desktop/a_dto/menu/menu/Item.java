/*
 * A menu entry with name, group, type and optional icon that gathers child entries through
 * chainable subMenu calls. The child list is created on the first addition, so isSubmenuAble turns
 * true only once a child exists, and DrawerMenu then builds a submenu instead of a button.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

import java.util.ArrayList;
import java.util.List;

import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;

public class Item implements MenuItem {
    private final String name;
    private final String gr;
    private final ItemType itemType;
    private AppIcon icon;
    private List<Item> subMenu;

    public String getName() {
        return this.name;
    }

    @Override
    public String gr() {
        return this.gr;
    }

    public AppIcon getIcon() {
        return this.icon;
    }

    public List<Item> getSubMenu() {
        return this.subMenu;
    }

    @Override
    public ItemType itemType() {
        return this.itemType;
    }

    public Item(String name, String gr, ItemType itemType) {
        this.name = name;
        this.gr = gr;
        this.itemType = itemType;
    }

    public Item(String name, String gr, AppIcon icon, ItemType itemType) {
        this.name = name;

        this.gr = gr;
        this.itemType = itemType;
        this.icon = icon;
    }

    public Item subMenu(Item item) {
        this.addSubMenu(item);
        return this;
    }

    public Item subMenu(String name, String gr) {
        // This shortcut always creates a MAIN_CHART child with no icon.
        Item item = new Item(name, gr, ItemType.MAIN_CHART);
        this.addSubMenu(item);
        return this;
    }

    private void addSubMenu(Item item) {
        if (this.subMenu == null) {
            this.subMenu = new ArrayList<>();
        }

        this.subMenu.add(item);
    }

    public boolean isSubmenuAble() {
        return this.subMenu != null;
    }

    @Override
    public boolean isMenu() {
        return true;
    }

}
