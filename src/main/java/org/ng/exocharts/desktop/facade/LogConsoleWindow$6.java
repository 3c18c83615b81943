package org.ng.exocharts.desktop.facade;

import java.util.Objects;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class LogConsoleWindow$6 implements CaretListener {

            final LogConsoleWindow owner;

            LogConsoleWindow$6(final LogConsoleWindow owner) {
                this.owner = Objects.requireNonNull(owner);
            }

            /**
             * Runs on every caret move, so the position display always follows the caret.
             */
            @Override public void caretUpdate(CaretEvent e) {


                owner.updateCursorPosition();
            }
        }
