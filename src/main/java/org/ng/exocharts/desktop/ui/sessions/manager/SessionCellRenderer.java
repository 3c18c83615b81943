/*
 * Renders each ChartSession as one reused panel, with the name on the left and the id on the
 * right, restyled on each call from the selection state. When SessionManagerState is flagged, only
 * the id text and the name color are updated. Otherwise names are also labeled, marked as current,
 * and bolded when read-only.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.sessions.ChartSession;

class SessionCellRenderer implements ListCellRenderer<ChartSession> {

    /**
     * One panel and its labels serve every row, so any property a call leaves unset keeps the
     * previous row's value.
     */
    private final JPanel panel;
    private final JLabel nameLabel;
    private final JLabel idLabel;

    final SessionManagerState manager;

    SessionCellRenderer(SessionManagerState manager) {
        this.manager = manager;
        this.panel = new JPanel(new MigLayout("insets 4 8 4 8, fillx", "[grow][]"));
        this.nameLabel = new JLabel();
        this.idLabel = new JLabel();
        panel.add(nameLabel, "growx");
        panel.add(idLabel);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends ChartSession> list, ChartSession session, int index, boolean isSelected, boolean cellHasFocus) {
        boolean flagged = SessionManagerState.isFlagged();
        String name;
        if (flagged) {
            name = session.name;
        } else {
            // Null or blank names show as (unnamed).
            name = (session.name == null || session.name.isBlank()) ? "(unnamed)" : session.name;
        }

        var id = session.id;
        if (!flagged) {
            // Only a positive currentSessionId marks a row: with currentSessionId 7, session 7
            // named Alpha reads "Alpha  (current)"; an id of 0 marks no row.
            if (manager.currentSessionId > 0) {
                if (id == manager.currentSessionId) {
                    name += "  (current)";
                }
            }
            nameLabel.setText(name);
        }
        idLabel.setText(String.valueOf(id));

        Font base = list.getFont();
        if (flagged) {
            nameLabel.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        } else {
            // Read-only sessions get a bold name in the label foreground color whatever the
            // selection; other sessions use a plain font and the selection colors.
            if (session.readonly) {
                nameLabel.setFont(base.deriveFont(Font.BOLD));
                nameLabel.setForeground(UIManager.getColor("Label.foreground"));
            } else {
                nameLabel.setFont(base.deriveFont(Font.PLAIN));
                nameLabel.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            }
        }
        idLabel.setForeground(UIManager.getColor("Label.disabledForeground"));
        panel.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        // Opaque so the selection background fills the whole row.
        panel.setOpaque(true);
        return panel;
    }
}
