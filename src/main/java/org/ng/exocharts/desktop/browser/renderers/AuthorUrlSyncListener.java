/*
 * Keeps the author URL in CommunityTemplateDialog.prefs in step with owner.authorUrlField.
 * Inserts, removals and attribute changes all funnel into one method that stores the field's text
 * under "community_template_author_url".
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AuthorUrlSyncListener implements DocumentListener {

    final CommunityTemplateDialog owner;


    AuthorUrlSyncListener( CommunityTemplateDialog owner) {

        this.owner = Objects.requireNonNull(owner);
    }


    @Override
    public void insertUpdate(DocumentEvent e)  {                                                      syncAuthorUrl(); }

    @Override
    public void removeUpdate(DocumentEvent e)  {                                                      syncAuthorUrl(); }

    @Override
    public void changedUpdate(DocumentEvent e) {                                                      syncAuthorUrl(); }


    private void syncAuthorUrl() {

        // The full field text is saved on every event rather than a delta, so the stored URL
        // equals the field after each keystroke.
        CommunityTemplateDialog.prefs.put( "community_template_author_url", owner.authorUrlField.getText());
    }
}
