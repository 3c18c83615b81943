package org.jdesktop.swingx.autocomplete;

import javax.swing.text.BadLocationException;

/**
 * Stand-in for three members that StyledComboBoxUI calls on a patched AutoCompleteDocument and that
 * swingx-all 1.6.5-1 lacks: suspend and resume the document's autocompletion, and set its text
 * without completing it. It sits in the library's package to reach the document's own
 * package-private "selecting" flag, which the library sets for the same purpose.
 */
public final class AutoCompleteChanges {

    private AutoCompleteChanges() {
    }

    public static void rejectChanges(AutoCompleteDocument document) {
        document.selecting = true;
    }

    public static void allowChanges(AutoCompleteDocument document) {
        document.selecting = false;
    }

    public static void setCustomText(AutoCompleteDocument document, String text) {
        try {
            document.delegate.remove(0, document.delegate.getLength());
            document.delegate.insertString(0, text, null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
