/*
 * Renders each ChartSession list entry as one reused panel, with the name in the center and the id
 * at the right edge. With a tag present, a session whose id is Integer.MIN_VALUE is drawn as a
 * header. The header uses plain text with selection colors when selected, and otherwise bold text
 * in the link color, falling back to the list foreground. In both cases the id is hidden and a top
 * rule is drawn. Other sessions show their name, with a check mark when ses.selected, and their
 * id, in bold when readonly. A null entry renders with both labels blank.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.BorderLayout;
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

class SessionListRenderer implements ListCellRenderer<ChartSession> {
    /**
     * Reused for every entry, so each call sets background, border and opacity again.
     */
    private final JPanel panel;
    private final JLabel nameLabel;
    private final JLabel idLabel;

    /**
     * The owner is only checked for null and is not kept.
     */
    SessionListRenderer(ChartController owner) {
        Objects.requireNonNull(owner);

        this.panel = new JPanel(new BorderLayout());
        this.nameLabel = new JLabel();
        this.idLabel = new JLabel();

        this.panel.add(nameLabel, BorderLayout.CENTER);
        this.panel.add(idLabel, BorderLayout.EAST);
        // Leaves an 8 px gap between the name and the id.
        this.idLabel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
        this.idLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends ChartSession> list,
            ChartSession ses, int index, boolean isSelected, boolean cellHasFocus) {
        var tag = ChartController.getTag();
        if (tag != null) {
            if (ses != null) {
                // A session with the minimum id is rendered as a header entry
                if (ses.id == Integer.MIN_VALUE) {
                    this.nameLabel.setText(ses.name);
                    this.idLabel.setText("");
                    this.nameLabel.setFont(list.getFont().deriveFont(Font.PLAIN));
                    this.idLabel.setFont(list.getFont().deriveFont(Font.PLAIN));
                    var linkColor = UIManager.getColor("Component.linkColor");
                    if (tag != null) {
                        if (isSelected) {
                            this.panel.setBackground(list.getSelectionBackground());
                            this.nameLabel.setForeground(list.getSelectionForeground());
                            if (tag != null) {
                                // Painting the id in the panel's background color hides it, even
                                // though its text is already empty.
                                this.idLabel.setForeground(this.panel.getBackground());
                                // A 1 px top line in the border color separates the header from
                                // the entries above, and 2 px of empty space pads it above and
                                // below.
                                this.panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
                                        UIManager.getColor("Component.borderColor")), BorderFactory.createEmptyBorder(2, 0, 2, 0)));
                                this.panel.setOpaque(true);
                                // A selected header returns here with plain font and selection
                                // colors, so the bold link style below applies only to unselected
                                // headers.
                                return this.panel;
                            }
                        }
                        this.panel.setBackground(list.getBackground());
                    }
                    // When the look and feel defines no link color, the list foreground is used
                    // instead.
                    this.nameLabel.setForeground(tag != null ? (linkColor != null ? linkColor : list.getForeground()) : linkColor);
                    this.nameLabel.setFont(this.nameLabel.getFont().deriveFont(Font.BOLD));
                    this.idLabel.setForeground(this.panel.getBackground());
                    this.panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
                            UIManager.getColor("Component.borderColor")), BorderFactory.createEmptyBorder(2, 0, 2, 0)));
                    this.panel.setOpaque(true);
                    return this.panel;
                }
            }
            // Regular rows get padding without the top rule. This is needed because the shared
            // panel may still carry a header border from an earlier call.
            this.panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        }
        if (ses != null) {
            var nm = ses.name;
            if (tag != null) {
                if (ses.selected) {
                    // The check mark is appended to the shown text only, and the session's name is
                    // left unchanged.
                    nm += " \u2713";
                    this.nameLabel.setForeground(UIManager.getColor("Component.linkColor"));
                }
                this.nameLabel.setText(nm);
                this.idLabel.setText(String.valueOf(ses.id));
            }

            var basefont = list.getFont();
            if (tag != null) {
                // Readonly sessions show both name and id in bold, and all others revert to plain
                // because the labels are reused.
                if (ses.readonly) {
                    this.nameLabel.setFont(basefont.deriveFont(Font.BOLD));
                    this.idLabel.setFont(basefont.deriveFont(Font.BOLD));
                    if (tag == null) {
                        this.nameLabel.setFont(basefont.deriveFont(Font.PLAIN));
                        this.idLabel.setFont(basefont.deriveFont(Font.PLAIN));
                    }
                } else {
                    this.nameLabel.setFont(basefont.deriveFont(Font.PLAIN));
                    this.idLabel.setFont(basefont.deriveFont(Font.PLAIN));
                }
            } else {
                this.idLabel.setFont(basefont.deriveFont(Font.PLAIN));
            }
            if (tag == null) {
                this.nameLabel.setText("");
                this.idLabel.setText("");
            }
        } else {
            // A null entry gets empty labels, and the selection colors below are still applied.
            this.nameLabel.setText("");
            this.idLabel.setText("");
        }

        // A selected entry uses the list selection background and shows the name in the link
        // color. An unselected one shows the id in the disabled foreground so it reads as
        // secondary.
        if (isSelected) {
            this.panel.setBackground(list.getSelectionBackground());
            this.nameLabel.setForeground(UIManager.getColor("Component.linkColor"));
            this.idLabel.setForeground(list.getSelectionForeground());
            if (tag == null) {
                this.panel.setBackground(list.getBackground());
                this.nameLabel.setForeground(UIManager.getColor("Label.foreground"));
                this.idLabel.setForeground(UIManager.getColor("Label.disabledForeground"));
            }
        } else {
            this.panel.setBackground(list.getBackground());
            this.nameLabel.setForeground(UIManager.getColor("Label.foreground"));
            this.idLabel.setForeground(UIManager.getColor("Label.disabledForeground"));
        }
        // Opaque so the background chosen above is actually painted.
        this.panel.setOpaque(true);
        return this.panel;
    }
}
