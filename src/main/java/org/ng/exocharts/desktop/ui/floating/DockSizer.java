package org.ng.exocharts.desktop.ui.floating;

/**
 * Sizes a sibling dock window.
 */
public class DockSizer {
}
