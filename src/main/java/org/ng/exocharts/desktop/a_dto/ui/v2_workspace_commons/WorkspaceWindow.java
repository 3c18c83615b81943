/*
 * Saved state of one window: primary, maximized and isLeftExpanded flags, a 1024 by 768 size at
 * (100, 100), and a tab group list that starts with one default group.
 */
package org.ng.exocharts.desktop.a_dto.ui.v2_workspace_commons;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceWindow {
    public boolean primary = true;
    public boolean maximized=  false;
    public boolean isLeftExpanded = true;
    public double width = 1024;
    public double height = 768;
    public double monitorX = 100;
    public double monitorY = 100;
    public ArrayList<WTabGroup> tabGroup = new ArrayList<>(
            List.of(new WTabGroup())
    );
}
