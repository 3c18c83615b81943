/*
 * A named tab group with selected and floating flags, whose root list starts with one default
 * WGroupRootNodeItem, so a new group has a root.
 */
package org.ng.exocharts.desktop.a_dto.ui.v2_workspace_commons;

import java.util.ArrayList;
import java.util.List;

public class WTabGroup {
    public String name = "Group 1";
    public boolean selected = true;
    public boolean isFloating = false;
    public ArrayList<WGroupRootNodeItem> stackRootItems = new ArrayList<>(
            List.of(new WGroupRootNodeItem())
    );
}
