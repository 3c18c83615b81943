/*
 * Document listener that runs the given action on every text insertion or removal and ignores
 * attribute-only changes. The AccountPanel is only null-checked, not kept.
 */
package org.ng.exocharts.desktop.login;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RunOnDocumentChange implements DocumentListener {
        final Runnable action;

        RunOnDocumentChange(AccountPanel owner, Runnable action) {
            this.action = action;
            Objects.requireNonNull(owner);
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            action.run();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            action.run();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
        }
    }
