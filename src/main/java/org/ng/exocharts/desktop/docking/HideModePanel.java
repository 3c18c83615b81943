/*
 * A JPanel with a filling, inset-free MigLayout whose hidemode 3 gives invisible children no
 * space.
 */
package org.ng.exocharts.desktop.docking;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class HideModePanel extends JPanel {
        public HideModePanel() {
            super(new MigLayout("fill, insets 0, hidemode 3"));
        }
    }
