/*
 * Callbacks DrawerMenu uses to report selections, look up a group's index path and remember the
 * last clicked group per item type.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

public interface MenuEvent {
    void selected(MenuAction action, int[] itemIndex);

    int[] getIndexOfGr(ItemType itemType, String gr);

    void storeLastClickItemGr(ItemType itemType, String gr);

    String getLastClickItemGr(ItemType itemType);
}
