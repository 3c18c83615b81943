package org.ng.exocharts.desktop.a_dto.menu.menu;

import com.formdev.flatlaf.extras.FlatSVGIcon;

import javax.swing.Icon;

/**
 * Everything a DrawerMenu is built from: the entries, the event listener, which entries show, icon
 * lookup and the line style of submenus. Set it up before the DrawerMenu is created; later changes
 * take effect only on rebuildMenu.
 */
public class MenuOption {

    /**
     * Entries in menu order; Item entries are buttons or submenus, ItemLabel entries are section
     * headings.
     */
    public MenuItem[] menus;
    /**
     * The single listener; null means clicks fire no selection.
     */
    public MenuEvent events;
    public MenuValidation menuValidation = new MenuValidation();
    public MenuStyle menuStyle = new MenuStyle();
    /**
     * Null leaves the selected path alone when a submenu entry is clicked.
     */
    public MenuItemAutoSelectionMode menuItemAutoSelectionMode;
    /**
     * Prefix for icon names; null means names are full resource paths.
     */
    public String baseIconPath;
    /**
     * Icon scale per menu level; levels past the end use the last entry.
     */
    public float[] iconScale = {1.0F};

    /**
     * What a click on a submenu entry selects.
     */
    public enum MenuItemAutoSelectionMode {
        /**
         * The clicked entry's index path becomes the drawer's selected path, so the entry and
         * every submenu above it show as selected.
         */
        SELECT_SUB_MENU_LEVEL
    }

    /**
     * Decides which entries show. The defaults show everything; subclasses override the two
     * methods.
     */
    public static class MenuValidation {
        /**
         * When true, a hidden entry still uses up its index, so shown entries keep the index of
         * their position in menus.
         */
        public boolean keepMenuValidationIndex = true;
        /**
         * When true, a label followed by no visible entry before the next label is hidden.
         */
        public boolean removeLabelWhenEmptyMenu = false;

        /**
         * @param index index path of the entry, one element per menu level
         */
        public boolean menuValidation(int[] index) {
            return true;
        }

        /**
         * @param index position of the label in menus
         */
        public boolean labelValidation(int index) {
            return true;
        }
    }

    public MenuItem[] getMenus() {
        return this.menus;
    }

    public void setMenus(MenuItem[] menus) {
        this.menus = menus;
    }

    /**
     * Replaces any listener added before.
     */
    public void addMenuEvent(MenuEvent event) {
        this.events = event;
    }

    public void setMenuItemAutoSelectionMode(MenuItemAutoSelectionMode menuItemAutoSelectionMode) {
        this.menuItemAutoSelectionMode = menuItemAutoSelectionMode;
    }

    /**
     * Loads the SVG resource at path, scaled by scale.
     */
    public Icon buildMenuIcon(String path, float scale) {
        return new FlatSVGIcon(path, scale);
    }
}
