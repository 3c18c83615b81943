package org.ng.exocharts.desktop.facade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class LogConsoleWindow$3 extends MouseAdapter {

        final LogConsoleWindow owner;

        LogConsoleWindow$3(final LogConsoleWindow owner) {
            super();
            this.owner = Objects.requireNonNull(owner);
        }

            /**
             * Any click, single or double, opens the log file location.
             */
            @Override public void mouseClicked(MouseEvent e) {


                owner.openFileLocation();
            }

            @Override public void mouseEntered(MouseEvent e) {
            }

            @Override public void mouseExited(MouseEvent e) {
            }
        }
