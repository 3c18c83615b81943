package org.ng.exocharts.desktop.app;

import javax.swing.SwingUtilities;

import com.formdev.flatlaf.FlatDarkLaf;

import org.apache.logging.log4j.Logger;

/**
 * The program's start: sets the look and feel and runs the boot.
 */
public class DesktopApp {

    public static final Logger logger = AppLogger2.logger;

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            FlatDarkLaf.setup();
            new BootController().start();
        });
    }
}
