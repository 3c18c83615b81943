/*
 * Opens the author URL of the clicked row in the system browser when owner.table is clicked in
 * column 5. The click point gives a view row, which becomes a model row, then a BrowserNodeEntity,
 * then the CommunityTemplateData with the same id. Leaving the table resets its cursor to the
 * default.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.Objects;

import org.ng.exocharts.desktop.a_dto.template.CommunityTemplateData;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

class AuthorLinkClickListener extends MouseAdapter {

    final AppFlags owner;


    AuthorLinkClickListener(final AppFlags owner) {

        this.owner = Objects.requireNonNull(owner);
    }


    @Override
    public void mouseExited(MouseEvent e) {

        final boolean f = AppFlags.checkFlagA();

        if (!f && owner.popupMenu != null) { if (owner.popupMenu.isVisible()) { owner.popupMenu.setVisible(false); }}

        owner.table.setCursor(Cursor.getDefaultCursor());
    }

    @Override
    public void mouseClicked(MouseEvent e) {

        final boolean f = AppFlags.checkFlagA();

        int column =         owner.table.columnAtPoint(e.getPoint());
        int viewRow = owner.table.rowAtPoint(e.getPoint());

        int modelRow = column;

        // column 5 holds the author link
        if (!f) {
            if (column != 5) return;
            if (viewRow < 0) return;

            // Sorting or filtering makes view order differ from model order, so getEntityAt needs
            // the converted index.
            modelRow = owner.table.convertRowIndexToModel(viewRow);
        }

        BrowserNodeEntity entity = owner.model.getEntityAt(modelRow);

        if (entity == null) return;

        CommunityTemplateData tpl = owner.findTemplate(entity.id);

        if (!f && tpl == null) return;
        if (!f && tpl.authorUrl == null) return;
        if (tpl.authorUrl.isEmpty()) return;

        try {

            URI uri = new URI(tpl.authorUrl);
            String scheme = uri.getScheme();
            // Only http or https reaches the browser: a relative "profile/42" has a null scheme
            // and "mailto:..." has scheme mailto, so both return quietly.
            if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) return;
            Desktop.getDesktop().browse(uri);

        } catch (Exception ex) {

            // A malformed URI, a platform without browse support or a failed launch all end here
            // and are only logged.
            org.ng.exocharts.desktop.app.AppLogger2.LOG.error( "Failed to open author URL", new Object[]{ ex } );
        }
    }
}
