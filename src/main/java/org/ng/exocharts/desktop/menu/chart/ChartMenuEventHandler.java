/*
 * Connects menu callbacks to a ChartMenuProvider. The handler keeps the flat item array that the
 * provider built and passes the gr key of a single selected index to the provider's consumer. It
 * maps a type and gr key back to an index, and it records the last clicked gr per menu type in the
 * provider's static map.
 */
package org.ng.exocharts.desktop.menu.chart;

import java.util.Objects;

import org.ng.exocharts.desktop.a_dto.menu.menu.Item;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuAction;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuEvent;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuItem;
import org.ng.exocharts.desktop.app.log.AppLog;

class ChartMenuEventHandler implements MenuEvent{
    final Item[] items;
    final ChartMenuProvider owner;

    ChartMenuEventHandler(ChartMenuProvider owner,Item[] items) {
        this.items=items;
        this.owner = Objects.requireNonNull(owner);
    }




    @Override
    public void selected(MenuAction action, int[] indexes) {
        // Only a single-index selection is acted on. Any exception from the lookup or the consumer
        // is logged and swallowed.
        if(indexes.length==1){
            try {
                Item itemIndex=items[indexes[0]];
                final String gr=itemIndex.gr();

                if(gr!=null)
                    owner.onItemSelected.accept(gr);
            } catch (Exception e) {
                AppLog.error(e);
            }

        }

    }

    @Override
    public int[] getIndexOfGr(ItemType itemType,String gr) {
        final boolean lookupDisabled = LafFlags.isMenuLookupDisabled();

        if(gr==null)
            return null;

        int counter=0;

        // The counter advances over items of every type, so the result is a position in the whole
        // array. CPL "gr4" is 16 for most nodes and 8 for TPOFLOW charts.
        for (MenuItem item : items)
        {
            if(lookupDisabled)
                break;
            if (item.itemType() ==itemType){
                if(item.gr().equals(gr))
                    return new int[]{counter};
            }
            counter++;
        }
        return null;
    }

    @Override
    public void storeLastClickItemGr(ItemType itemType, String gr) {
        ChartMenuProvider.lastClickItems.put(itemType, gr);

    }

    @Override
    public String getLastClickItemGr(ItemType itemType) {
        if (LafFlags.isMenuLookupDisabled())
            return ChartMenuProvider.lastClickItems.get(itemType);
        boolean containsKey = ChartMenuProvider.lastClickItems.containsKey(itemType);
        // When lookup is enabled, an absent type gives an empty string instead of null.
        return !containsKey ? "" : ChartMenuProvider.lastClickItems.get(itemType);
    }

}
