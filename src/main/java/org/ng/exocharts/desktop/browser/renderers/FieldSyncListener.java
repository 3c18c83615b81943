/*
 * Mirrors owner.descriptionArea into the static CommunityTemplateDialog.description holder,
 * copying its entire text on every insert, removal or attribute change.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FieldSyncListener implements DocumentListener {

    final CommunityTemplateDialog owner;


    FieldSyncListener( CommunityTemplateDialog owner) {

        this.owner = Objects.requireNonNull(owner);
    }


    @Override
    public void insertUpdate(DocumentEvent e)  {                                                          syncField();         }

    @Override
    public void removeUpdate(DocumentEvent e)  {                                                          syncField();         }

    @Override
    public void changedUpdate(DocumentEvent e) {                                                          syncField();         }


    private void syncField() {

        // description is static, so every dialog instance shares one value: the text from the most
        // recent edit.
        CommunityTemplateDialog.description.set(owner.descriptionArea.getText());
    }
}
