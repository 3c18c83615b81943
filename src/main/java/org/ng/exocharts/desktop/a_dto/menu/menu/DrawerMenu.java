/*
 * Builds a vertical side menu panel from the MenuOption entry array, adding a heading label, a
 * submenu component or a clickable button for each entry its validator lets through. A button
 * click stores the last clicked group for that item type, passes a fresh MenuAction and the item's
 * index to the MenuEvent callbacks, then marks every button with the same first index as selected.
 * switchWin shows only the buttons of one ItemType and replays the stored selection for a group.
 * Buttons paint as selected either from their own flag or from the menuSelectedIndex path kept
 * here.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.ng.exocharts.desktop.ui.components.ComponentStyles;
import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;

public class DrawerMenu extends JPanel {

    private ItemType selectedItemType = null;
    private String selectedGr = "";
    /**
     * First index of the last clicked button, or -1 for none. Click handlers read it to ignore a
     * repeated click, and switchWin resets it.
     */
    private AtomicInteger selectedIndex = new AtomicInteger(-1);
    final MenuOption menuOption;
    /**
     * Index path of the selected entry; a button whose own path is a prefix of it paints as
     * selected. Reset to null on every build.
     */
    private int[] menuSelectedIndex;

    // Getter
    public int[] getMenuSelectedIndex() {
        if (menuSelectedIndex == null) return null;
        // Hands out a copy, so the stored path changes only through the setter.
        return copyArray(menuSelectedIndex);
    }

    // Setter
    public void setMenuSelectedIndex(int[] menuSelectedIndex) {
        if (menuSelectedIndex != null) {
            this.menuSelectedIndex = copyArray(menuSelectedIndex);
        } else {
            this.menuSelectedIndex = null;
        }
        // Repainting makes each button check isSelected against the new path.
        repaint();
    }


    public DrawerMenu(MenuOption menuOption) {
        this.menuOption = menuOption;
        init();
    }

    public void rebuildMenu() {
        removeAll();

        // Read before rebuilding because new children start with the default orientation; the flag
        // lets right-to-left be pushed down to them afterwards.
        boolean rightToLeft = !getComponentOrientation().isLeftToRight();

        buildMenu();

        if (rightToLeft) {
            // Calls the superclass directly, bypassing the override below that would rebuild
            // again.
            super.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
        revalidate();
        repaint();
    }

    private void init() {
        setOpaque(false);
        DrawerMenuLayout menuLayout = new DrawerMenuLayout();
        setLayout(menuLayout);
        buildMenu();
    }

    private void buildMenu() {

        menuSelectedIndex = null;
        if (menuOption.menus == null) {
            return;
        }

        // labelIndex counts added components, plus hidden ones when keepMenuValidationIndex is
        // set, while menuIndex counts every menu entry. With entry A hidden, B shown and no keep
        // flag, B gets labelIndex 0 but menuIndex 1. Labels advance neither counter.
        int labelIndex = 0;
        int menuIndex = -1;
        for (int i = 0; i < menuOption.menus.length; i++) {
            MenuItem obj = menuOption.menus[i];
            if (obj.isMenu()) {
                // is menu
                Item item = (Item) obj;

                if (item.isSubmenuAble()) {
                    menuIndex++;
                    int[] index = new int[]{menuIndex};
                    boolean show = menuOption.menuValidation.menuValidation(copyArray(index));
                    if (show) {
                        Component submenu = createSubmenuItem(item, new int[]{labelIndex}, index, 0);
                        add(submenu);
                    }

                    if (show) {
                        labelIndex++;
                    } else {
                        // Counting hidden entries keeps later label indexes in step with menu
                        // positions.
                        if (menuOption.menuValidation.keepMenuValidationIndex) {
                            labelIndex++;
                        }
                    }
                } else {
                    menuIndex++;
                    int[] index = new int[]{menuIndex};
                    boolean show = menuOption.menuValidation.menuValidation(index);
                    if (show) {
                        DrawerMenuButtonItem menuItem = createMenuItem(item.getName(), item.getIcon(), item.itemType(), item.gr(), new int[]{labelIndex}, 0, false);
                        // The listener gets the label index, so selection and runEvent work in
                        // shown positions.
                        applyMenuEvent(menuItem, new int[]{labelIndex});
                        add(menuItem);
                    }

                    if (show) {
                        labelIndex++;
                    } else {
                        if (menuOption.menuValidation.keepMenuValidationIndex) {
                            labelIndex++;
                        }
                    }
                }

            } else {
                // label
                if (checkLabelValidation(i, menuIndex + 1)) {
                    // Added only when checkLabelValidation passes; see it for the empty-section
                    // rule.
                    add(createLabel(((ItemLabel) obj).getName()));
                }
            }
        }
    }

    final int[] copyArray(int[] index) {
        return Arrays.copyOf(index, index.length);
    }

    final boolean isMenuSelected(int[] index) {
        if (menuSelectedIndex == null) return false;
        // A button matches when its path is a prefix of the selected path: {2} matches {2, 1}, but
        // {2, 0} does not match {2}.
        boolean colon = index.length <= menuSelectedIndex.length;
        if (!colon) return false;

        for (int i = 0; i < index.length; i++) {
            if (index[i] != menuSelectedIndex[i]) {
                colon = false;
                break;
            }
        }

        return colon;
    }

    private String getBasePath() {
        String basePath = menuOption.baseIconPath;
        // A missing base path gives an empty prefix, so the icon name is used as is; "icons"
        // becomes "icons/" and "icons/" stays unchanged.
        if (basePath == null) return "";
        if (!menuOption.baseIconPath.endsWith("/")) {
            basePath = menuOption.baseIconPath + "/";
        } else {
            basePath = menuOption.baseIconPath;
        }

        return basePath;
    }

    protected Icon getIcon(String name, int level) {
        if (name == null) {
            return null;
        } else {
            String path = this.getBasePath();
            path = path + name;
            // The scale is picked per nesting level, reusing the last entry for deeper levels:
            // with iconScale {1.0, 0.8}, level 0 gives 1.0 and level 3 gives 0.8.
            float scale = level < this.menuOption.iconScale.length ? this.menuOption.iconScale[level] : this.menuOption.iconScale[this.menuOption.iconScale.length - 1];
            return this.menuOption.buildMenuIcon(path, scale);
        }
    }

    protected DrawerMenuButtonItem createMenuItem(String name, AppIcon icon, ItemType itemType, String gr, int[] itemIndex, int level, boolean isMainItem) {
        return new DrawerMenuButtonItem(this, name, itemIndex, itemType, gr, isMainItem, icon);
    }

    protected void applyMenuEvent(DrawerMenuButtonItem menuButton, int[] itemIndex) {
        menuButton.addActionListener((l) -> {
            if (itemIndex.length > 0) {
                // A click on the item whose first index already equals selectedIndex returns at
                // once, so repeated clicks fire no event; an empty index skips this check.
                if (selectedIndex.get() != itemIndex[0]) {
                    selectedIndex.set(itemIndex[0]);
                } else {
                    return;
                }
            }
            String gr = menuButton.gr;
            ItemType menuButtonItemType = menuButton.itemType;
            // The group is stored before the event runs, so getLastClickedGr already reports it
            // inside the selected callback.
            menuOption.events.storeLastClickItemGr(menuButtonItemType, gr);


            runEvent(itemIndex);
        });
    }

    /**
     * @param itemIndex index of the selected item
     * @return Action object or null
     */
    private MenuAction runEvent(int[] itemIndex) {
        // Without events nothing is marked and null is returned. itemIndex must have at least one
        // element, and the callback gets a copy of it.
        if (menuOption.events != null) {
            MenuAction menuAction = new MenuAction();
            int[] newIndex = copyArray(itemIndex);
            menuOption.events.selected(menuAction, newIndex);
            Component[] components = this.getComponents();
            int count = components.length;

            for (int i = 0; i < count; ++i) {
                Component com = components[i];
                if (com instanceof DrawerMenuButtonItem) {
                    DrawerMenuButtonItem button = (DrawerMenuButtonItem) com;
                    // Only first indexes are compared, so every button under the same top-level
                    // entry is marked, and the matching button's type and group become the menu's
                    // selection.
                    if (itemIndex[0] != button.itemIndex[0]) {
                        button.setDoSelected(false);
                    } else {
                        selectedItemType = button.itemType;
                        selectedGr = button.gr;
                        button.setDoSelected(true);
                    }
                }
            }
            return menuAction;

        }
        return null;
    }

    protected Component createSubmenuItem(Item item, int[] labelIndex, int[] itemIndex, int level) {
        return new DrawerMenuSubMenuItem(this, item, labelIndex, itemIndex, level);
    }

    /**
     * itemPostion is the label's position in the entry array, and labelIndex is the menu index the
     * next entry would get. With removeLabelWhenEmptyMenu set, the label stays only if an entry
     * before the next label passes menuValidation; if the entries after it with menu indexes 2 and
     * 3 are both rejected, the label is left out.
     */
    protected boolean checkLabelValidation(int itemPostion, int labelIndex) {
        boolean validation = menuOption.menuValidation.labelValidation(itemPostion);
        if (validation && menuOption.menuValidation.removeLabelWhenEmptyMenu) {
            boolean hasVisibleMenu = false;
            int menuIndex = labelIndex;

            for (int i = itemPostion + 1; i < menuOption.menus.length; ++i) {
                MenuItem obj = menuOption.menus[i];
                // The scan stops at the next label, so only this label's own section counts.
                if (!obj.isMenu()) break;

                boolean menuValidation = menuOption.menuValidation.menuValidation(new int[]{menuIndex});
                if (menuValidation) {
                    hasVisibleMenu = true;
                    break;
                } else {
                    ++menuIndex;
                }
            }

            validation = hasVisibleMenu;
        }

        return validation;
    }

    protected Component createLabel(String text) {
        JLabel label = new JLabel(text);
        String color = "$Label.disabledForeground";
        // Appends padding, a smaller font and the disabled label foreground as a style.
        ComponentStyles.appendStyle(label, "border:8,10,8,10;font:-1;foreground:".concat(color).concat(";"));
        return label;
    }

    public MenuOption getMenuOption() {
        return this.menuOption;
    }

    @Override
    public void applyComponentOrientation(ComponentOrientation o) {
        // Computed before the superclass changes the orientation, so the menu rebuilds only when
        // the reading direction flips.
        boolean rebuild = o.isLeftToRight() != this.getComponentOrientation().isLeftToRight();
        super.applyComponentOrientation(o);
        if (rebuild) {
            this.rebuildMenu();
        }

    }

    public String getLastClickedGr(ItemType itemType) {
        return menuOption.events.getLastClickItemGr(itemType);
    }

    public void switchWin(ItemType type, String gr) {
        // Buttons are created hidden, so this loop is what makes items of the chosen type appear.
        selectedItemType = type;

        selectedGr = gr;
        // show only the button items of the selected type
        for (Component component : getComponents()) {
            if (component instanceof DrawerMenuButtonItem item) {
                if (item.itemType() == type) {
                    item.setVisible(true);
                } else {
                    item.setVisible(false);
                }
            }
        }
        menuOption.events.storeLastClickItemGr(type, gr);
        // If the events know an index for this group, the selection is replayed as if clicked,
        // without the repeated-click check.
        int[] index = menuOption.events.getIndexOfGr(type, gr);
        if (index != null) {
            runEvent(index);
        }
        // Cleared afterwards so the next click on any item, even the one just replayed, is
        // handled.
        selectedIndex.set(-1);
    }

    public ItemType getSelectedItemType() {
        return selectedItemType;
    }

    public String getSelectedGr() {
        return selectedGr;
    }
}
