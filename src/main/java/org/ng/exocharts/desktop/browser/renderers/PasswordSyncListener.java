/*
 * Copies owner.passwordField into the static CommunityTemplateDialog.password holder on every
 * document event, so the stored value follows each keystroke.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PasswordSyncListener implements DocumentListener {

    final CommunityTemplateDialog owner;


    PasswordSyncListener( CommunityTemplateDialog owner) {

        this.owner = Objects.requireNonNull(owner);
    }


    @Override
    public void insertUpdate(DocumentEvent e)  {                                                          syncPassword();         }

    @Override
    public void removeUpdate(DocumentEvent e)  {                                                          syncPassword();         }

    @Override
    public void changedUpdate(DocumentEvent e) {                                                          syncPassword();         }


    private void syncPassword() {

        // getPassword yields a char array, which is turned into a String here because the holder's
        // set receives a String.
        CommunityTemplateDialog.password.set(new String(owner.passwordField.getPassword()));
    }
}
