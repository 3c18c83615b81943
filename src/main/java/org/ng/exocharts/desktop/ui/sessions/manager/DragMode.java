/*
 * The four drag states: none, moving, or resizing from the left or right edge.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

enum DragMode {
    NONE, MOVE, RESIZE_LEFT, RESIZE_RIGHT
}
