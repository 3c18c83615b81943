/*
 * Key listener for a PercentSpinner's text field: pressing Enter requests focus for the spinner's
 * parent, which pulls focus out of the field and ends the edit.
 */
package org.ng.exocharts.desktop.spinner;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PercentEnterListener extends KeyAdapter {

    final PercentSpinner spinner;

        PercentEnterListener(PercentSpinner spinner) {
            this.spinner = spinner;
        }

        @Override
        public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    spinner.getParent().requestFocus();
                }
        }
    }
