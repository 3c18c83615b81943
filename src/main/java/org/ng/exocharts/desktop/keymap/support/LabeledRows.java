/*
 * Holds a title and the row arrays given to it, in their passed order; each array is stored as
 * passed, not copied.
 */
package org.ng.exocharts.desktop.keymap.support;

import java.util.ArrayList;
import java.util.List;

final class LabeledRows {
    final List<String[]> rows = new ArrayList<>();
    final String title;
    LabeledRows(String title, String[]... rows) {
        this.title = title;
        for (String[] row : rows) {
            this.rows.add(row);
        }
    }
}
