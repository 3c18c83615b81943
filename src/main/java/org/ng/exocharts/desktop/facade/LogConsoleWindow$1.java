package org.ng.exocharts.desktop.facade;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

class LogConsoleWindow$1 extends WindowAdapter {

            final LogConsoleWindow owner;

            LogConsoleWindow$1(final LogConsoleWindow owner) {
                super();
                this.owner = Objects.requireNonNull(owner);
            }

            /**
             * Saves the window bounds first. systemInfoPanel may be null, in which case only the
             * bounds are saved.
             */
            @Override public void windowClosing(WindowEvent e) {


                owner.saveWindowBounds();
                if (owner.systemInfoPanel != null) {
                    owner.systemInfoPanel.stopUpdates();
                }
            }

            /**
             * Index 1 is the System Info tab; its updates start only while that tab is selected.
             */
            @Override public void windowOpened(WindowEvent e) {


                if (owner.tabbedPane != null && owner.tabbedPane.getSelectedIndex() == 1 && owner.systemInfoPanel != null) {
                    owner.systemInfoPanel.startUpdates();
                }
            }

            /**
             * Opening and then activating both call startUpdates, so it can be called while
             * updates are already running.
             */
            @Override public void windowActivated(WindowEvent e) {


                owner.updateStatusBar();
                if (owner.tabbedPane != null && owner.tabbedPane.getSelectedIndex() == 1 && owner.systemInfoPanel != null) {
                    owner.systemInfoPanel.startUpdates();
                }
            }

            /**
             * Deactivation leaves updates running. Only closing the window or switching tabs stops
             * them.
             */
            @Override public void windowDeactivated(WindowEvent e) { }
        }
