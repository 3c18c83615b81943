/*
 * Builds a titled two-column block of label/value rows for a settings view, with a bold header
 * spanning both columns. Rows with empty values are dropped unless the group was built to always
 * show them. The row count lets callers check whether anything was added.
 */
package org.ng.exocharts.desktop.login;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

final class SettingsGroupPanel extends JPanel {
    private final boolean alwaysShow;
    private int rowCount = 0;

    SettingsGroupPanel(String title) {
        this(title, false);
    }

    SettingsGroupPanel(String title, boolean alwaysShow) {
        // Wraps after every two components: the first column is 160 to 240 pixels wide, and the
        // second takes the remaining width.
        super(new MigLayout("fillx,wrap 2,insets 0,gapy 0,gapx 0", "[160:240,fill][grow,fill]", "[]"));
        setOpaque(false);
        this.alwaysShow = alwaysShow;

        var header = new JLabel(title);
        header.putClientProperty("FlatLaf.style", "font:bold;background:$Component.borderColor;foreground:$Label.foreground;");
        header.setOpaque(true);
        header.setBorder(BorderFactory.createEmptyBorder(6, 10, 6, 10));
        add(header, "span 2, growx, wrap");
    }

    /**
     * Counts only rows actually added, so a group whose values were all empty reports false.
     */
    boolean hasRows() {return rowCount > 0;}

    void addRow(String label, String value) {
        var displayValue = value == null ? "" : value;
        // A null value is treated as empty, so when alwaysShow is false, both null and "" skip the
        // row and leave rowCount unchanged.
        if (!alwaysShow && displayValue.isEmpty()) {return;}
        rowCount++;

        var keyLabel = new JLabel(label);
        keyLabel.setBorder(BorderFactory.createEmptyBorder(4, 24, 4, 8));
        keyLabel.putClientProperty("FlatLaf.style", "foreground:$Label.foreground;");
        add(keyLabel, "growx");

        String valueText;
        if (displayValue.isEmpty()) {
            valueText = "";
        } else {
            // The value is HTML-escaped because it sits inside HTML markup, where a stray < would
            // be read as a tag.
            valueText = "<html><body style='width: 0px'>" + escapeHtml(displayValue) + "</body></html>";
        }
        var valueLabel = new JLabel(valueText);
        valueLabel.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 8));

        add(valueLabel, "growx");
    }

    void addNumberRow(String label, Number value) {
        // Null becomes an empty string and is skipped like any other empty value, while zero still
        // shows as "0".
        var txt = value == null ? "" : value.toString();
        addRow(label, txt);
    }

    /**
     * Escapes only &, < and >, which is enough for body text. For example, "x&y" becomes
     * "x&amp;y".
     */
    private static String escapeHtml(String input) {
        var sb = new StringBuilder(input.length() + 16);
        for (int i = 0; i < input.length(); i++) {
            var c = input.charAt(i);
            switch (c) {
                case '&' -> sb.append("&amp;");
                case '<' -> sb.append("&lt;");
                case '>' -> sb.append("&gt;");
                default -> sb.append(c);
            }
        }
        return sb.toString();
    }
}
