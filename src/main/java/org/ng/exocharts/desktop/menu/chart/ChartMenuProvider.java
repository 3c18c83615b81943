/*
 * Builds the chart settings menu and keeps it for reuse. The menu is a flat array of Item entries,
 * and each entry has a label, a gr key, an optional icon and an ItemType that groups it. The array
 * goes into a MenuOption whose event handler is a ChartMenuEventHandler over that same array, so
 * handler indexes match array positions. Selections come back through the handler to the
 * onItemSelected consumer as gr keys. The static lastClickItems map is shared across instances and
 * is read and written by the handler. LafFlags decides whether a menu gets built and whether the
 * handler's lookups run.
 */
package org.ng.exocharts.desktop.menu.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.menu.menu.Item;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuOption;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.ui.components.MenuDrawerBase;

public class ChartMenuProvider extends MenuDrawerBase {


    /**
     * Stays null until the first build while the full-menu flag is on. After that it is returned
     * as-is, even for a different node argument.
     */
    private MenuOption cachedMenu;


    // last clicked item gr per menu type, shared by all instances
    static final HashMap<ItemType, String> lastClickItems=new HashMap<>();
    /**
     * Receives the gr key of the single item the user selects. It is package-visible so that
     * ChartMenuEventHandler can call it.
     */
    final Consumer<String> onItemSelected;


    /**
     * The node goes to MenuDrawerBase. The consumer is stored without a null check, and the
     * handler logs any failure that comes from calling it.
     */
    public ChartMenuProvider(BrowserNodeEntity node ,Consumer<String> onItemSelected) {
        super(node);
        this.onItemSelected = onItemSelected;
    }



    @Override
    public MenuOption createMenuOption(BrowserNodeEntity node) {

        boolean fullMenu = LafFlags.isFullMenuEnabled();


        // With the flag off, no menu is built here and the current cache is returned unchanged,
        // which is null if nothing was built before.
        if(!fullMenu)
            return cachedMenu;


        if(cachedMenu !=null)
            return cachedMenu;


        // List order is display order and also the index space the handler uses. Gr keys inside a
        // group are not in numeric order, so callers must look items up by key rather than by
        // position.
        List<Item> itemList = new ArrayList<>();

        // Items that take the asterisk icon come first in several groups; items without it use the
        // shorter constructor.
        itemList.add(new Item("Data Source",/*1*/ "gr0", IconResources.asterisk10px,ItemType.MAIN_CHART));
        itemList.add(new Item("Aggr. Data",/*2*/"gr14", IconResources.asterisk10px,ItemType.MAIN_CHART));
        itemList.add(new Item("Session",/*3*/"gr6", IconResources.asterisk10px,ItemType.MAIN_CHART));
        itemList.add(new Item("Chart",/*4*/"gr2",ItemType.MAIN_CHART));
        itemList.add(new Item("Time Markers, Labels",/*5*/"gr61",ItemType.MAIN_CHART));
        itemList.add(new Item("Font / Text",/*6*/ "gr4",ItemType.MAIN_CHART));



        // Eight MAIN_CHART items are left out for TPOFLOW_CHART nodes: Cluster, Candle, Info, POC,
        // Imbalance, Value Area, Volume and Rekt. This gives 16 items in this group for other
        // nodes and 8 for TPOFLOW charts.
        if (!(node.nodeType == ExoToolType.TPOFLOW_CHART))
        {
            itemList.add(new Item("Cluster",/*1*/ "gr1",ItemType.MAIN_CHART));
        }
        if (!(node.nodeType == ExoToolType.TPOFLOW_CHART))
        {
            itemList.add(new Item("Candle",/*2*/"gr15",ItemType.MAIN_CHART));
        }
        if (!(node.nodeType == ExoToolType.TPOFLOW_CHART))
        {
            itemList.add(new Item("Info",/*3*/"gr10",ItemType.MAIN_CHART));
        }
        // Axis and Timer are added for every node type, so they keep their order relative to the
        // items that may be left out.
        itemList.add(new Item("Axis",/*4*/"gr7",ItemType.MAIN_CHART));
        if (!(node.nodeType == ExoToolType.TPOFLOW_CHART))
        {
            itemList.add(new Item("POC",/*5*/"gr3",ItemType.MAIN_CHART));
        }
        if (!(node.nodeType == ExoToolType.TPOFLOW_CHART))
        {
            itemList.add(new Item("Imbalance",/*6*/"gr12",ItemType.MAIN_CHART));
        }
        if (!(node.nodeType == ExoToolType.TPOFLOW_CHART))
        {
            itemList.add(new Item("Value Area",/*7*/"gr11",ItemType.MAIN_CHART));
        }
        if (!(node.nodeType == ExoToolType.TPOFLOW_CHART))
        {
            itemList.add(new Item("Volume",/*8*/"gr13",ItemType.MAIN_CHART));
        }
        if (!(node.nodeType == ExoToolType.TPOFLOW_CHART))
        {
            itemList.add(new Item("Rekt",/*9*/"gr5",ItemType.MAIN_CHART));
        }
        // Timer closes the MAIN_CHART group, and it is the last item whose position depends on the
        // node type; every later item shifts by 8 between the two cases.
        itemList.add(new Item("Timer",  /*10*/"gr16",ItemType.MAIN_CHART));



        // The CPL and CPR groups reuse the same gr keys, and "gr4" also appears in MAIN_CHART,
        // MRK, TPO and DOM. A key is unique only together with its ItemType, which is why
        // getIndexOfGr matches on both.
        itemList.add(new Item("CPL Data Source",/*1*/"gr4", IconResources.asterisk10px,ItemType.CPL));
        itemList.add(new Item("CPL Aggr. Data",/*2*/ "gr5",IconResources.asterisk10px,ItemType.CPL));
        itemList.add(new Item("CPL Session",/*3*/"gr0",IconResources.asterisk10px,ItemType.CPL));
        itemList.add(new Item("CPL Settings",/*4*/"gr1",ItemType.CPL));
        itemList.add(new Item("VA, POC",/*5*/  "gr2",ItemType.CPL));
        itemList.add(new Item("Settings",/*6*/ "gr3",ItemType.CPL));



        itemList.add(new Item("CPR Data Source",/*1*/  "gr4",IconResources.asterisk10px,ItemType.CPR));
        itemList.add(new Item("CPR Aggr. Data",/*2*/ "gr5",IconResources.asterisk10px,ItemType.CPR));
        itemList.add(new Item("CPR Session",/*3*/ "gr0",IconResources.asterisk10px,ItemType.CPR));
        itemList.add(new Item("CPR Settings",/*4*/ "gr1",ItemType.CPR));
        itemList.add(new Item("VA, POC",/*5*/ "gr2",ItemType.CPR));
        itemList.add(new Item("Settings",/*6*/ "gr3",ItemType.CPR));


        // Each group below is added for every node type. Their positions are fixed relative to one
        // another but not absolutely, because they follow the MAIN_CHART group.
        itemList.add(new Item("Big Trades: Limit",/*1*/  "gr4",ItemType.BigTrades));
        itemList.add(new Item("Big Trades: Market",/*2*/ "gr3",ItemType.BigTrades));
        itemList.add(new Item("Big Trades: Live I",/*3*/  "gr1",ItemType.BigTrades));
        itemList.add(new Item("Big Trades: Live II",/*4*/ "gr2",ItemType.BigTrades));


        itemList.add(new Item("Mrk. Data Source",/*1*/ "gr02", IconResources.asterisk10px,ItemType.MRK));
        itemList.add(new Item("Mrk. Session",/*2*/ "gr01", IconResources.asterisk10px,ItemType.MRK));
        itemList.add(new Item("Settings",/*3*/ "gr0",ItemType.MRK));
        itemList.add(new Item("Last Price",/*4*/  "gr1",ItemType.MRK));
        itemList.add(new Item("Day",/*5*/  "gr2",ItemType.MRK));
        itemList.add(new Item("Prev. Day",/*6*/  "gr3",ItemType.MRK));
        itemList.add(new Item("Week",/*7*/  "gr4",ItemType.MRK));
        itemList.add(new Item("Prev. Week",/*8*/ "gr5",ItemType.MRK));
        itemList.add(new Item("Month",/*9*/ "gr6",ItemType.MRK));
        itemList.add(new Item("Prev. Month",/*10*/ "gr7",ItemType.MRK));


        // TPO lists twelve entries whose keys jump around (gr3, gr1, gr10, …). Changing a key here
        // changes which settings section a selection opens, whereas reordering lines only moves
        // the entry in the menu.
        itemList.add(new Item("TPO Settings",/*1*/ "gr3",ItemType.TPO));
        itemList.add(new Item("Blocks, Letters",/*2*/  "gr1",ItemType.TPO));
        itemList.add(new Item("Session Split",/*3*/ "gr10",ItemType.TPO));
        itemList.add(new Item("Value Area",/*4*/  "gr4",ItemType.TPO));
        itemList.add(new Item("POC",/*5*/  "gr44",ItemType.TPO));
        itemList.add(new Item("Single Print",/*6*/ "gr7",ItemType.TPO));
        itemList.add(new Item("Buy Tail , Sell Tail",/*7*/  "gr12",ItemType.TPO));
        itemList.add(new Item("Poor High, Poor Low",/*8*/  "gr11",ItemType.TPO));
        itemList.add(new Item("Initial Balance, Stats",/*9*/ "gr2",ItemType.TPO));
        itemList.add(new Item("Volume Profile", /*10*/ "gr8",ItemType.TPO));
        itemList.add(new Item("MP Statistics",/*11*/ "gr6",ItemType.TPO));
        itemList.add(new Item("MP Statistics 2", /*12*/ "gr9",ItemType.TPO));


        itemList.add(new Item("DOM Data Source",/*1*/ "gr70", IconResources.asterisk10px,ItemType.DOM));
        itemList.add(new Item("DOM Session",/*2*/ "gr76", IconResources.asterisk10px,ItemType.DOM));
        itemList.add(new Item("DOM Settings",/*3*/ "gr0",ItemType.DOM));
        itemList.add(new Item("Info, Meters",/*4*/ "gr10",ItemType.DOM));
        itemList.add(new Item("Period Profile",/*5*/ "gr6",ItemType.DOM));
        itemList.add(new Item("Bid-Ask Profile",/*6*/ "gr61",ItemType.DOM));
        itemList.add(new Item("Bid, Ask",/*7*/ "gr2",ItemType.DOM));
        itemList.add(new Item("Last Trades",/*8*/ "gr4",ItemType.DOM));
        itemList.add(new Item("Price",/*9*/ "gr1",ItemType.DOM));
        itemList.add(new Item("Pull/Stack",/*10*/ "gr3",ItemType.DOM));
        itemList.add(new Item("Running Bid-Ask Profile",/*11*/ "gr5",ItemType.DOM));
        itemList.add(new Item("Running Delta Profile",/*12*/ "gr51",ItemType.DOM));
        itemList.add(new Item("Filters",/*13*/ "gr8",ItemType.DOM));
        itemList.add(new Item("Width, Order",/*14*/ "gr7",ItemType.DOM));
        itemList.add(new Item("DOM Colors",/*15*/ "gr11",ItemType.DOM));


        itemList.add(new Item("Tape Settings",/*1*/ "gr0",ItemType.TAPE));
        itemList.add(new Item("Tape Filters",/*2*/  "gr1",ItemType.TAPE));
        itemList.add(new Item("Tape Colors",/*3*/  "gr2",ItemType.TAPE));


        // The types from here on are named after settings modals. Each group holds one to six
        // entries and restarts its keys at gr0 or gr01.
        itemList.add(new Item("FPBS Settings",/*1*/  "gr01",ItemType.showFPBSSettingsModal));


        itemList.add(new Item("TSize Settings",/*1*/ "gr0",ItemType.showTSizeSettingsModal));
        itemList.add(new Item("TSize Levels",/*2*/"gr1",ItemType.showTSizeSettingsModal));
        itemList.add(new Item("Other Settings",/*3*/      "gr2",ItemType.showTSizeSettingsModal));

        itemList.add(new Item("Open Interest",/*1*/ "gr0",ItemType.showOISettingsModal));
        itemList.add(new Item("Aggregated OI",/*2*/  "gr3",ItemType.showOISettingsModal));
        itemList.add(new Item("Zig-Zag",/*3*/  "gr1",ItemType.showOISettingsModal));
        itemList.add(new Item("Other Settings",/*4*/    "gr2",ItemType.showOISettingsModal));


        itemList.add(new Item("Net Shorts",/*1*/ "gr0",ItemType.showNSSettingsModal));
        itemList.add(new Item("Zig-Zag",/*2*/  "gr1",ItemType.showNSSettingsModal));
        itemList.add(new Item("Other Settings",/*3*/    "gr2",ItemType.showNSSettingsModal));



        itemList.add(new Item("Net Longs Settings", /*1*/ "gr0",ItemType.showNLSettingsModal));
        itemList.add(new Item("Zig-Zag",/*2*/  "gr1",ItemType.showNLSettingsModal));
        itemList.add(new Item("Other Settings",/*3*/    "gr2",ItemType.showNLSettingsModal));



        itemList.add(new Item("Delta Bars",/*1*/  "gr0",ItemType.showDBarsSettingsModal));
        itemList.add(new Item("CVD Line",/*2*/  "gr1",ItemType.showDBarsSettingsModal));
        itemList.add(new Item("Delta Divergence",/*3*/   "gr3",ItemType.showDBarsSettingsModal));
        itemList.add(new Item("TSize Divergence",/*4*/  "gr4",ItemType.showDBarsSettingsModal));
        itemList.add(new Item("Legacy Divergence ",/*5*/  "gr5",ItemType.showDBarsSettingsModal));
        itemList.add(new Item("Other Settings",/*6*/           "gr2",ItemType.showDBarsSettingsModal));


        itemList.add(new Item("VWAP",/*1*/  "gr0",ItemType.showVWAPSettingsModal));
        itemList.add(new Item("StDev",/*2*/  "gr1",ItemType.showVWAPSettingsModal));
        itemList.add(new Item("TSize VWAP",/*3*/  "gr2",ItemType.showVWAPSettingsModal));
        itemList.add(new Item("VWAP 2",/*4*/ "gr3",ItemType.showVWAPSettingsModal));
        itemList.add(new Item("VWAP 3",/*5*/ "gr4",ItemType.showVWAPSettingsModal));



        itemList.add(new Item("Stacked Imbalance",/*1*/  "gr0", ItemType.showStackedImbalanceModal));


        // Both entries of the last group share one ItemType and are told apart by key only.
        itemList.add(new Item("Delta Min-Max Ratio",  "gr0",ItemType.showOFASuiteModal));
        itemList.add(new Item("CS Candle Statistics",  "gr1",ItemType.showOFASuiteModal));




        // The array has 100 entries for most nodes and 92 for TPOFLOW charts. Both the handler and
        // setMenus receive it, so the two see the same positions.
        Item[] items=new Item[itemList.size()];

        for (int i = 0; i < itemList.size(); i++)
        {
            Item item = itemList.get(i);

            items[i]=item;

            // fullMenu is always true at this point because of the early return, so the loop
            // copies every list element in order.
            if(!fullMenu)
                break;
        }


        MenuOption menuOpt = new MenuOption();
        // The auto-selection mode is set before the handler and the items are attached.
        menuOpt.setMenuItemAutoSelectionMode(MenuOption.MenuItemAutoSelectionMode.SELECT_SUB_MENU_LEVEL);
        // The handler keeps a reference to this provider for onItemSelected and the same array
        // that is passed to setMenus.
        menuOpt.addMenuEvent(new ChartMenuEventHandler(this, items));
        menuOpt.setMenus(items);

        // Caching this object means that later calls skip the rebuild. Each instance therefore
        // builds its menu at most once, using the node from its first successful build.
        this.cachedMenu = menuOpt;
        return menuOpt;
    }








}
