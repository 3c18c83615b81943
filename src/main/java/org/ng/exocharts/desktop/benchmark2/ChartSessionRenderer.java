/*
 * Renders each session row of a Swing list by refilling one shared panel, with the name label in
 * the centre and the id label at the east edge. An id of Integer.MIN_VALUE marks a header row,
 * drawn with a top rule, no visible id and link-coloured bold text when unselected. Ordinary rows
 * show the name and id, with bold fonts for read-only sessions and a check mark plus link colour
 * for the selected session. Because the same labels serve every row, each call resets text, font,
 * colours and border so nothing carries over from the row painted before.
 */
package org.ng.exocharts.desktop.benchmark2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.a_dto.sessions.ChartSession;

/**
 * Session list renderer: the session name on the left, its id on the right. An entry with id
 * {@link Integer#MIN_VALUE} is drawn as a header row with a top border.
 */
class ChartSessionRenderer implements ListCellRenderer<ChartSession> {
    private final JPanel panel;
    private final JLabel name;
    private final JLabel id;

    /**
     * The parent is only null-checked here and is not stored.
     */
    ChartSessionRenderer(EditorHost parent) {
        Objects.requireNonNull(parent);
        this.panel = new JPanel(new BorderLayout());
        this.name = new JLabel();
        this.id = new JLabel();

        this.panel.add(this.name, BorderLayout.CENTER);
        this.panel.add(this.id, BorderLayout.EAST);
        this.id.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
        this.id.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends ChartSession> list, ChartSession value, int index, boolean isSelected, boolean cellHasFocus) {
        // Integer.MIN_VALUE acts as the header marker, so a real session with that id would also
        // be drawn as a header.
        if (value != null && value.id == Integer.MIN_VALUE) {
            this.name.setText(value.name);
            this.id.setText("");
            this.name.setFont(list.getFont().deriveFont(Font.PLAIN));
            this.id.setFont(list.getFont().deriveFont(Font.PLAIN));
            Color linkColor = UIManager.getColor("Component.linkColor");
            if (isSelected) {
                this.panel.setBackground(list.getSelectionBackground());
                this.name.setForeground(list.getSelectionForeground());
                // The id text is empty, and its foreground matches the panel background, so
                // nothing shows in the id slot.
                this.id.setForeground(this.panel.getBackground());
            } else {
                this.panel.setBackground(list.getBackground());
                this.name.setForeground(linkColor != null ? linkColor : list.getForeground());
                // Bold is applied on top of the plain font set above, so selected headers stay
                // plain.
                this.name.setFont(this.name.getFont().deriveFont(Font.BOLD));
                this.id.setForeground(this.panel.getBackground());
            }
            // A 1-pixel top line in Component.borderColor separates the header, with the same
            // 2-pixel vertical padding as ordinary rows.
            this.panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, UIManager.getColor("Component.borderColor")), BorderFactory.createEmptyBorder(2, 0, 2, 0)));
        } else {
            this.panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
            if (value != null) {
                String sessionName = value.name;
                if (value.selected) {
                    // For example, a selected session named "Main" with id 7 shows "Main ✓" on the
                    // left and "7" on the right.
                    sessionName = sessionName + " ✓";
                    this.name.setForeground(UIManager.getColor("Component.linkColor"));
                }

                this.name.setText(sessionName);
                this.id.setText(String.valueOf(value.id));
                Font font = list.getFont();
                if (value.readonly) {
                    this.name.setFont(font.deriveFont(Font.BOLD));
                    this.id.setFont(font.deriveFont(Font.BOLD));
                } else {
                    this.name.setFont(font.deriveFont(Font.PLAIN));
                    this.id.setFont(font.deriveFont(Font.PLAIN));
                }
            } else {
                // With a null value only the texts are cleared; fonts keep whatever the previous
                // row set.
                this.name.setText("");
                this.id.setText("");
            }

            if (isSelected) {
                this.panel.setBackground(list.getSelectionBackground());
                this.name.setForeground(list.getSelectionForeground());
                this.id.setForeground(list.getSelectionForeground());
            } else {
                this.panel.setBackground(list.getBackground());
                Color sessionLinkColor = UIManager.getColor("Component.linkColor");
                // The name foreground is decided again here, so the link colour for the selected
                // session holds only when the row is not highlighted and the look and feel defines
                // Component.linkColor.
                this.name.setForeground(value != null && value.selected && sessionLinkColor != null ? sessionLinkColor : list.getForeground());
                this.id.setForeground(UIManager.getColor("Label.disabledForeground"));
            }
        }

        // The panel must be opaque or the backgrounds set above would not be painted.
        this.panel.setOpaque(true);
        return this.panel;
    }
}
