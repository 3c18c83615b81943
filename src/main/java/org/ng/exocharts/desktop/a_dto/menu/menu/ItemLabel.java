/*
 * A heading entry between menu items; isMenu is false so DrawerMenu shows it as a label, and its
 * group and type are fixed.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

public class ItemLabel implements MenuItem {
    private String name;


    public String getName() {
        return this.name;
    }

    public ItemLabel(String name) {
        this.name = name;
    }

    @Override
    public boolean isMenu() {
        return false;
    }

    @Override
    public String gr() {
        return "label";
    }

    @Override
    public ItemType itemType() {
        return ItemType.MAIN_CHART;
    }
}
