package org.ng.exocharts.desktop.ui.floating;

import javax.swing.JMenuBar;

/**
 * Menu bar of a sibling dock window.
 */
public class DockMenuBar extends JMenuBar {
}
