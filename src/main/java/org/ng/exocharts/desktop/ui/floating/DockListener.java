package org.ng.exocharts.desktop.ui.floating;

import java.util.EventListener;

/**
 * Listener of a sibling dock window.
 */
public interface DockListener extends EventListener {
}
