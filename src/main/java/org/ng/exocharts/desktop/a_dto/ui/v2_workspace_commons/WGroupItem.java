/*
 * One node of a workspace layout tree, with fields for both node kinds: tab side, selection and
 * tab list for a tab pane, and orientation, divider positions and child nodes, as a list or as a
 * left and right pair, for a split pane.
 */
package org.ng.exocharts.desktop.a_dto.ui.v2_workspace_commons;

import java.util.ArrayList;
import java.util.List;

import org.ng.exocharts.desktop.a_dto.beans.Orientation;
import org.ng.exocharts.desktop.a_dto.beans.Side;

public class WGroupItem {

    // Is this a tabPane or splitpane
    public ItemType_v2 itemTypeV2 = ItemType_v2.TabPane;
    public Side side = Side.TOP;
    public boolean maximizeAll = true;

    public int selectedTabIndex = 0;
    public double[] dividers = new double[0];

    public Orientation orientation = Orientation.HORIZONTAL;
    public ArrayList<WGroupItem> items = new ArrayList<>();


    /**
     * Starts with one default tab, and copying the List.of result into an ArrayList keeps the list
     * mutable.
     */
    public ArrayList<WTab> wTabs = new ArrayList<>(List.of(new WTab()));
    public double dividerProportion = 0.5;
    public WGroupItem left = null;
    public WGroupItem right = null;

}
