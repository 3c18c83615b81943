/*
 * Reads and updates workspace records through repository extensions on the shared
 * Database.repositoryAccess object. Most methods log failures and return a fallback (an empty
 * list, -1, an empty string or null) instead of throwing. getActiveV3WorkspaceStates calls
 * getActiveV3WorkspaceId first as a guard. getActiveV3Workspace keeps the first active row and
 * resets primry on every other row it gets back.
 */
package org.ng.exocharts.desktop.a_dto.util;

import java.util.ArrayList;
import java.util.List;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.service_layer.entity.WorkspaceEntityV3;
import org.ng.exocharts.desktop.service_layer.entity.WorkspaceRepositoryV3;

public class SwingWorkspaceService {
    /**
     * A thrown query is logged and yields the empty list, so callers cannot tell a failure apart
     * from having no workspaces.
     */
    public static List<WorkspaceEntityV3> getAllV3Workspaces() {

        List<WorkspaceEntityV3> workspaceList = new ArrayList<>();
        try {
            workspaceList =
                    Database.repositoryAccess.withExtension(WorkspaceRepositoryV3.class, WorkspaceRepositoryV3::listAll);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return workspaceList;
    }

    public static long getActiveV3WorkspaceId() {

        try {
            // Both an absent active row and a thrown exception end as -1, so any negative result
            // means "none or failed".
            return Database.repositoryAccess.withExtension(WorkspaceRepositoryV3.class,
                            WorkspaceRepositoryV3::getActiveWorkspaceId)
                    .map(v -> v.id).orElse(-1L);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return -1L;

    }

    public static void setActiveV3WorkspaceTabStates(long activeId, String tabStatesConfig) {
        try {
             // The update returns nothing, and a failure is only logged, so the caller is never
             // told whether the tab states were saved.
             Database.repositoryAccess.useExtension(WorkspaceRepositoryV3.class, w ->
                            w.setActiveWorkspaceTabState(activeId, tabStatesConfig));
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }

    }

    public static String getActiveV3WorkspaceStates() {
        try {
            // This costs a separate query before the tab-state query; for example, a lookup result
            // of -1 returns "" without touching the tab states.
            if (getActiveV3WorkspaceId() < 0) {
                return "";
            }
            return Database.repositoryAccess.withExtension(WorkspaceRepositoryV3.class,
                            WorkspaceRepositoryV3::getActiveWorkspaceTabStatesConfig)
                    .map(w -> w.tabStatesConfig).orElse("");

        } catch (Exception e) {
            AppLogger2.logger.error(e);
            return "";
        }
    }


    public static WorkspaceEntityV3 getActiveV3Workspace() {
        // The list starts empty so that a failed query falls through to the null return below.
        List<WorkspaceEntityV3> workspaceList = new ArrayList<>();
        try {
            workspaceList =
                    Database.repositoryAccess.withExtension(WorkspaceRepositoryV3.class, WorkspaceRepositoryV3::getActiveWorkspaces);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        if (workspaceList.isEmpty()) {
            return null;
        }

        // Only one workspace may be primary; clear the flag on the extra ones
        if (workspaceList.size() > 1) {
            final List<WorkspaceEntityV3> activeList = workspaceList;
            // This cleanup sits outside the try, so an exception here reaches the caller. If the
            // query returns three rows, rows 1 and 2 get one update each, and row 0 is returned
            // unchanged.
            Database.repositoryAccess.withHandle(handle -> {
                for (int i = 1; i < activeList.size(); i++) {
                    String query = "update workspacev3 set primry = false where id = " + activeList.get(i).id;
                    handle.execute(query);
                }
                return null;
            });
        }
        return workspaceList.get(0);
    }
}
