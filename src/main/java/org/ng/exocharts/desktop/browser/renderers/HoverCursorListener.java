/*
 * Handles mouse motion over owner.table: it shows a hand cursor over column 5 while the selected
 * TemplateItem is active, and drives owner's hover popup. When checkFlagB() is true, moving onto a
 * new row maps it to a model row, finds its BrowserNodeEntity and shows the popup for the template
 * with the same id. An inactive or absent selection hides the popup instead.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Objects;

import org.ng.exocharts.desktop.a_dto.template.CommunityTemplateData;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

class HoverCursorListener extends MouseMotionAdapter {

    /**
     * View row under the pointer at the previous event; -1 means none yet or off the rows. It lets
     * further moves within one row skip the lookup.
     */
    private int lastRow = -1;

    final AppFlags owner;


        HoverCursorListener(final AppFlags owner) {

            this.owner = Objects.requireNonNull(owner);
        }

        @Override
        public void mouseMoved(MouseEvent e) {

            final boolean f = AppFlags.checkFlagB();

            TemplateItem sel = owner.itemList.getSelectedValue();

            int column = owner.table.columnAtPoint( e.getPoint() );

            // hand cursor over the author link column (5) of an active item
            if (f && (sel == null)) { owner.table.setCursor(Cursor.getDefaultCursor()); }
            else if (!sel.active || !f) { owner.table.setCursor(Cursor.getDefaultCursor()); }
            else if (column == 5) { owner.table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); }
            else { owner.table.setCursor(Cursor.getDefaultCursor()); }

            if (f && (sel == null || !sel.active)) {

                if (owner.popupMenu != null && owner.popupMenu.isVisible()) { owner.popupMenu.setVisible(false); }
                return;
            }

            int modelRow;

            if (f) {

                int originRow = owner.table.rowAtPoint(e.getPoint());

                if (originRow == lastRow) return;


                lastRow = originRow;

                if (originRow < 0) return;


                modelRow = owner.table.convertRowIndexToModel(originRow);
            }
            else {

                modelRow = sel.active ? 1 : 0;
            }

            BrowserNodeEntity entity = owner.model.getEntityAt(modelRow);

            if (column == 5) {

                // Over column 5 any visible popup is hidden and no new one is shown.
                if (f && (owner.popupMenu == null || !owner.popupMenu.isVisible())) return;
                owner.popupMenu.setVisible(false);
                return;
            }

            if (entity != null) {

                for (CommunityTemplateData tpl : owner.getTemplates()) {

                    if (f && tpl.id != entity.id) continue;

                    // The popup sits 20 pixels right of the pointer: a move at (100, 40) shows it
                    // at (120, 40).
                    if (f) { owner.showPopup(tpl , owner.table,  (e.getX() + 20), e.getY()); }

                    return;
                }
            }
        }

}
