/*
 * Tab strip that shows the AccountModals.menuPojos entries of one ItemMode at a time and reports
 * the chosen entry to onSelect. Every selection passes through one change listener, which maps the
 * tab index back into the current mode's list. selectItem switches mode by rebuilding the tabs,
 * records a default gr in AccountModals.defaultGrByType, and picks the tab for an ItemType. The
 * constructor starts in MAIN mode and then switches to ACCOUNTS with the ACC_BYBIT tab.
 */
package org.ng.exocharts.desktop.login;

import com.formdev.flatlaf.FlatClientProperties;
import com.formdev.flatlaf.extras.components.FlatTabbedPane;

import java.awt.Font;
import java.util.List;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.menu.menu.ItemMode;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.ui.MenuPojo;
import org.ng.exocharts.desktop.system.TextUtils;

public class MenuTabPane extends FlatTabbedPane {

    private final Consumer<MenuPojo> onSelect;
    /**
     * The tabs are rebuilt from menusForMode() whenever this value changes, so the listener's
     * index lookup matches the tabs shown.
     */
    private        ItemMode          mode = ItemMode.MAIN;

    public MenuTabPane(Consumer<MenuPojo> onSelect) {

        this.onSelect = onSelect;

        var font = new Font[1];
        font[0] = getFont();
        font[0] = font[0].deriveFont(Font.BOLD);
        setFont(font[0]);

        var menusForMode = menusForMode();
        menusForMode.forEach(menuPojo -> addTab(menuPojo.name, null));

        putClientProperty(FlatClientProperties.STYLE,
                "[light]foreground:darken($TabbedPane.disabledForeground,20%);" +
                        "[dark]foreground:lighten($TabbedPane.disabledForeground,25%);" +
                        "underlineColor: #f29b30;" +
                        "inactiveUnderlineColor: #f29b30;" +
                        "tabHeight: 36;");

        addChangeListener(event -> {
            var index = getSelectedIndex();
            var mp = menusForMode();
            // Indexes outside the list, such as -1 while tabs are being removed, are ignored.
            if (index < 0) {
                return;
            }
            if (index >= mp.size()) {
                return;
            }
            onSelect.accept(mp.get(index));
        });
        selectItem(ItemType.ACC_BYBIT, "", ItemMode.ACCOUNTS);
    }

    private List<MenuPojo> menusForMode() {
        return AccountModals.menuPojos.stream().filter(x -> x.itemMode == mode).toList();
    }

    public void selectByGr(String itemType, String defaultGr) {

        if (TextUtils.length(itemType) == 0) return;

        // mainSettingsModal selects the MAIN_CHART item in MAIN mode. Any other string is matched
        // against the enum names of the known MenuPojo types, and nothing happens when none match.
        switch (itemType) {
            case "mainSettingsModal":
                selectItem(ItemType.MAIN_CHART, defaultGr, ItemMode.MAIN);
                break;
            default:

                var pojo = AccountModals.menuPojos
                        .stream()
                        .filter(x -> x.itemType.name().equals(itemType))
                        .findFirst()
                        .orElse(null);

                if(pojo != null){
                    selectItem(pojo.itemType, defaultGr, pojo.itemMode);
                }
                break;
        }

    }


    private void selectItem(ItemType type, String defaultGr, ItemMode newMode) {

        var modeChanged = newMode != mode;
        if (modeChanged) {
            mode = newMode;
            // Rebuilding fires the change listener. Adding the first tab selects index 0, which
            // already sends the new mode's first entry to onSelect.
            removeAll();
            menusForMode().forEach(menuPojo -> addTab(menuPojo.name, null));
        }

        // A non-empty gr replaces the type's default, which AccountModals later uses to pick the
        // item to select.
        if (TextUtils.length(defaultGr) > 0) {
            AccountModals.defaultGrByType.put(type, defaultGr);
        }

        var tabIndex = 0;
        MenuPojo menuPojo = null;
        var menusForMode = menusForMode();
        // If the type has no tab in this mode, the first tab is used and menuPojo stays null. E.g.
        // ACC_RITHMIC among Bybit, Woo-X, dxFeed and Rithmic gives index 3.
        for (int i = 0; i < menusForMode.size(); i++) {
            var mp = menusForMode.get(i).itemType;
            if (mp == type) {
                tabIndex = i;
                menuPojo = menusForMode.get(tabIndex);
                break;
            }
        }

        if(getTabCount() == 0){
            return;
        }

        if(tabIndex >= getTabCount()){
            tabIndex = 0;
        }

        // Changing the selection notifies onSelect through the change listener
        if (getSelectedIndex() != tabIndex) {
            setSelectedIndex(tabIndex);
            return;
        }

        // After a rebuild, the entry at index 0 was already sent to onSelect when the first tab
        // was added, so it is not sent again.
        if(modeChanged){
            return;
        }

        // Reselecting the current tab fires no change event, so onSelect is called directly.
        if(menuPojo != null){
            onSelect.accept(menuPojo);
        }
    }
}
