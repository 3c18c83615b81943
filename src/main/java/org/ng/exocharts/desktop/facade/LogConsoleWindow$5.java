package org.ng.exocharts.desktop.facade;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class LogConsoleWindow$5 extends KeyAdapter {

            final LogConsoleWindow owner;

            LogConsoleWindow$5(final LogConsoleWindow owner) {
                super();
                this.owner = Objects.requireNonNull(owner);
            }

            /**
             * Down and Enter both go to the next match, Up to the previous one. Consuming the
             * event keeps the component from handling the key itself.
             */
            @Override public void keyPressed(KeyEvent e) {


                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    owner.navigateToPreviousMatch();
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    owner.navigateToNextMatch();
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    owner.navigateToNextMatch();
                    e.consume();
                }
            }
        }
