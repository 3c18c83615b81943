/*
 * Tests the session manager state against a connected, migrated database, with all work run on the
 * event thread. A stored session refuses a rename, while an added session takes one. The filter
 * field narrows the list by name, and the name field caps its length. A second state built
 * afterwards must read the saved rename.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.a_dto.sessions.ChartSession;
import org.ng.exocharts.desktop.app.Database;

class SessionManagerStateTest {

    @Test
    void addsFiltersAndRenamesSessionsAndSavesThem() throws Exception {
        // Both calls come before the state is built; stored > 0 relies on the migrated database
        // already holding sessions.
        Database.connect();
        Database.migrate();
        SwingUtilities.invokeAndWait(() -> {
            SessionManagerState state = new SessionManagerState(null, 0);
            int stored = state.chartSessions.sessions.length;
            assertTrue(stored > 0);

            state.sessionList.setSelectedIndex(0);
            ChartSession readonly = state.sessionList.getSelectedValue();
            // The first stored session is read-only, so rename returns false.
            assertFalse(state.rename(readonly, "Mine"));
            ChartSession added = state.addSession();
            assertEquals(stored + 1, state.listModel.size());
            // The filter result below shows "Tokyo night", so rename trims the surrounding spaces.
            assertTrue(state.rename(added, "  Tokyo night  "));

            state.filterField.setText("tokyo");
            // The lower-case filter matches both Tokyo names, so matching ignores case; sorting
            // makes the comparison independent of list order.
            assertEquals(Arrays.asList("Tokyo TSE", "Tokyo night"),
                    Arrays.stream(state.listModel.toArray()).map(s -> ((ChartSession) s).name).sorted().toList());

            state.nameField.setText("x".repeat(31));
            state.nameField.replaceSelection("yz");
            // The field holds 31 characters; inserting "yz" would make 33, and the length staying
            // 31 shows the insertion is rejected.
            assertEquals(31, state.nameField.getText().length());

            // A new manager reads what was saved.
            SessionManagerState reopened = new SessionManagerState(null, 0);
            // The added session sits at index stored, right after the sessions that were already
            // saved.
            assertEquals("Tokyo night", reopened.chartSessions.sessions[stored].name);
        });
    }
}
