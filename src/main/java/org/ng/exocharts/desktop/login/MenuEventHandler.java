/*
 * Bridges menu events to a MenuModel. A selection is turned into a gr string and handed to the
 * model's onGrSelected consumer. Gr lookups search the model's menu items. The last clicked gr for
 * each ItemType is kept in the model's lastClickGr map.
 */
package org.ng.exocharts.desktop.login;

import java.util.Objects;

import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuAction;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuEvent;
import org.ng.exocharts.desktop.app.AppLogger;

class MenuEventHandler implements MenuEvent {
        private final MenuModel host;

    MenuEventHandler(MenuModel owner) {
        this.host = Objects.requireNonNull(owner);
    }

    @Override
        public void selected(MenuAction action, int[] index) {
            // Only single-level index paths are handled; a path of any other length is ignored.
            if (index.length != 1) return;

            try {
                // An out-of-range index or any other failure is logged instead of thrown, and a
                // null gr is not forwarded.
                String gr = host.menu.getMenus()[index[0]].gr();
                if (gr != null) {
                    host.onGrSelected.accept(gr);
                }
            } catch (Exception e) {
                AppLogger.LOG.error(e);
            }

        }

        @Override
        public int[] getIndexOfGr(ItemType type, String gr) {
            if (gr == null) return null;

            var index = 0;
            // The index counts every menu item, not only items of the requested type. E.g. items
            // [ACC_BYBIT, ACC_BYBIT, ACC_DXFEED] with a matching dxFeed gr give {2}.
            for (var mi : host.menu.getMenus()) {
                if (mi.itemType() == type) {
                    if (gr.equals(mi.gr())) {
                        return new int[]{index};
                    }
                }
                index++;
            }
            return null;
        }

        @Override
        public void storeLastClickItemGr(ItemType itemType, String gr) {
            host.lastClickGr.put(itemType, gr);
        }

        @Override
        public String getLastClickItemGr(ItemType itemType) {
            // Returns an empty string, not null, for a type that was never stored.
            if (!host.lastClickGr.containsKey(itemType)) return "";
            return host.lastClickGr.get(itemType);
    }
}
