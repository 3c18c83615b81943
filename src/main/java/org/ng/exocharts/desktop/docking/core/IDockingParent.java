package org.ng.exocharts.desktop.docking.core;

import io.github.andrewauclair.moderndocking.internal.DockingPanel;

/**
 * A docking parent that can swap one of its child panels for another.
 */
public interface IDockingParent {

    void replaceChild(DockingPanel current, DockingPanel replacement);
}
