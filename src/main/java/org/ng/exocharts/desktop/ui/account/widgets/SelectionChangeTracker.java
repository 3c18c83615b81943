package org.ng.exocharts.desktop.ui.account.widgets;

import javax.swing.event.ListSelectionListener;

public abstract class SelectionChangeTracker implements ListSelectionListener {
    /**
     * Starting at -1 makes the first call report a change unless it is passed -1 and -1.
     */
    private int previousFirst = -1;
    private int previousLast = -1;

    /**
     * Checks if the selection range differs from the one passed on the previous call
     * and remembers the new range.
     * @param firstIndex the first index of the range
     * @param lastIndex the last index of the range
     * @return true if the range has changed
     */
    protected boolean selectionChanged(int firstIndex, int lastIndex) {
        final var changed =
                (previousFirst != firstIndex || previousLast != lastIndex);
        previousFirst = firstIndex;
        previousLast = lastIndex;
        return changed;
    }
}
