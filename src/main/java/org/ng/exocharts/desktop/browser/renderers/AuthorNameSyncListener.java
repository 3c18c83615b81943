/*
 * Keeps the author name in CommunityTemplateDialog.prefs in step with owner.authorField. Each
 * document event, whether an insert, a removal or an attribute change, rewrites the value stored
 * under "community_template_author".
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

 class AuthorNameSyncListener implements DocumentListener {

    final CommunityTemplateDialog owner;


     AuthorNameSyncListener( CommunityTemplateDialog owner) {

        this.owner = Objects.requireNonNull(owner);
    }


    @Override
    public void insertUpdate(DocumentEvent e)  {                                                         syncAuthorName(); }

    @Override
    public void removeUpdate(DocumentEvent e)  {                                                         syncAuthorName(); }

    @Override
    public void changedUpdate(DocumentEvent e) {                                                         syncAuthorName(); }


    private void syncAuthorName() {

        // The whole text is written on every event, so after any edit the stored name matches the
        // field exactly.
        CommunityTemplateDialog.prefs.put( "community_template_author", owner.authorField.getText());
    }
}
