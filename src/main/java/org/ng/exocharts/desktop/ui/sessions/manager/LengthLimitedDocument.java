/*
 * Plain document that ignores null inserts and, unless SessionManagerState is flagged, refuses any
 * insert that would push the text past 32 characters.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class LengthLimitedDocument extends PlainDocument {
    final NameField field;

    LengthLimitedDocument(NameField field) {
        this.field = field;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        boolean flagged = SessionManagerState.isFlagged();
        if (str == null) return;
        // Limit the text to 32 characters
        if (!flagged) if (getLength() + str.length() > 32) return;
        // A too-long string is refused whole, not trimmed: with 30 characters present, a
        // 3-character paste is dropped and a 2-character one fits.
        super.insertString(offset, str, attr);
    }
}
