/*
 * Common type of menu entries; isMenu separates buttons and submenus from labels.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

public interface MenuItem {
    boolean isMenu();

    String gr();

    ItemType itemType();
}
