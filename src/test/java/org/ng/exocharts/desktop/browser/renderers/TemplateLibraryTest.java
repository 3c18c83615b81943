/*
 * Checks template storage through TemplateManager and the AppFlags library table, and the password
 * check in TemplateStatus. A saved template must appear in the table. Editing its name cell must
 * write through to storage. Deleting it must remove the row, the stored template and its assigned
 * key. The second test covers unprotected templates and the matching and non-matching passwords of
 * protected ones.
 */
package org.ng.exocharts.desktop.browser.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.a_dto.template.CommunityTemplateData;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

class TemplateLibraryTest {

    /**
     * Finds the table row whose node has the given id, or -1 if none does.
     */
    private static int rowOf(AppFlags library, long id) {
        return IntStream.range(0, library.tableModel.getRowCount())
                .filter(r -> library.tableModel.getNodeAt(r).id == id).findFirst().orElse(-1);
    }

    @Test
    void aSavedTemplateIsListedRenamedAndDeleted() {
        Database.connect();
        Database.migrate();
        BrowserNodeEntity saved = TemplateManager.createTemplate(null, "{\"isTPO\":true}", "Scalping", ViewMode.CHART);
        // The library is built after the save, so its rows include the new template.
        AppFlags library = new AppFlags(null, null, ViewMode.CHART);

        int row = rowOf(library, saved.id);
        assertEquals("Scalping", library.tableModel.getValueAt(row, 0));
        // Column 0 holds the name and column 1 holds MY_TPL.
        assertEquals("MY_TPL", library.tableModel.getValueAt(row, 1));

        library.tableModel.setValueAt("Swing", row, 0);
        // Editing the cell renames the stored template.
        assertEquals("Swing", TemplateManager.findTemplate(saved.id).tname);

        // The template is given key 3 before it is deleted, so the delete must also release that
        // key.
        TemplateManager.setTemplateKey(saved.id, 3, ViewMode.CHART);
        TemplateManager.deleteTemplate(saved.id, ViewMode.CHART);
        // The rows are reloaded so that the deleted one drops out.
        library.refresh();
        assertEquals(-1, rowOf(library, saved.id));
        assertNull(TemplateManager.findTemplate(saved.id));
        // Fails if the deleted template still holds key 3, so the key stays taken.
        assertEquals(-1, TemplateManager.indexOfTemplateKey(saved.id, ViewMode.CHART));
    }

    @Test
    void aProtectedCommunityTemplateOpensOnlyWithItsPassword() {
        CommunityTemplateData template = new CommunityTemplateData();
        // A template without protection opens even with no password.
        assertTrue(TemplateStatus.status(template, null));
        template.isPasswordProtected = true;
        // The hash is stored rather than the password, so status has to hash what it is given
        // before comparing.
        template.passwordHash = TemplateStatus.hash("s3cret");
        assertTrue(TemplateStatus.status(template, "s3cret"));
        // A password close to the right one is refused, and so is no password at all.
        assertFalse(TemplateStatus.status(template, "secret"));
        assertFalse(TemplateStatus.status(template, null));
    }
}
