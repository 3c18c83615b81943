package org.ng.exocharts.desktop.facade;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class LogConsoleWindow$7 extends KeyAdapter {

        final LogConsoleWindow owner;

        LogConsoleWindow$7(final LogConsoleWindow owner) {
            super();
            this.owner = Objects.requireNonNull(owner);
        }

            /**
             * Arrow keys are intercepted only while a search is active; otherwise they move the
             * caret as usual. currentSearchText must be non-null.
             */
            @Override public void keyPressed(KeyEvent e) {


                // Up/Down without Ctrl or Meta move between matches
                if (!owner.currentSearchText.isEmpty()) {
                    if (e.getKeyCode() == KeyEvent.VK_UP && !e.isControlDown() && !e.isMetaDown()) {
                        owner.navigateToPreviousMatch();
                        e.consume();
                    } else if (e.getKeyCode() == KeyEvent.VK_DOWN && !e.isControlDown() && !e.isMetaDown()) {
                        owner.navigateToNextMatch();
                        e.consume();
                    }
                }

            }
        }
