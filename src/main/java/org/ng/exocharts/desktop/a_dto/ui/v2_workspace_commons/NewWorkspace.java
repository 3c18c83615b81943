/*
 * Holds one saved workspace: an id starting at 1, a master id of 0, a primary window and a list of
 * sibling windows.
 */
package org.ng.exocharts.desktop.a_dto.ui.v2_workspace_commons;

import java.util.ArrayList;

public class NewWorkspace {
    public long id = 1L;
    public long masterId = 0L;
    public WorkspaceWindow primaryWindow = new WorkspaceWindow();
    public final ArrayList<WorkspaceWindow> siblings = new ArrayList<>();
    public String name;
}
