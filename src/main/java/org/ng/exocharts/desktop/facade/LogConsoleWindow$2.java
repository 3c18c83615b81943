package org.ng.exocharts.desktop.facade;

import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LogConsoleWindow$2 implements ChangeListener {

            final LogConsoleWindow owner;

            LogConsoleWindow$2(final LogConsoleWindow owner) {
                this.owner = Objects.requireNonNull(owner);
            }

            /**
             * Index 1 must stay the System Info tab. Unlike the window listener, this expects
             * tabbedPane, systemInfoPanel and titleLabel to be non-null.
             */
            @Override public void stateChanged(ChangeEvent e) {


                if (owner.tabbedPane.getSelectedIndex() == 1) {
                    // System Info tab
                    owner.systemInfoPanel.startUpdates();
                    owner.titleLabel.setText("System Info");
                } else {
                    owner.systemInfoPanel.stopUpdates();
                    owner.titleLabel.setText("Log Console");
                }
            }
        }
