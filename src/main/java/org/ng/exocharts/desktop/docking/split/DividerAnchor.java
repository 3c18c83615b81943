package org.ng.exocharts.desktop.docking.split;

/**
 * Anchor behavior for a divider.
 */
public enum DividerAnchor {

    /**
     * The divider is anchored to neither side.
     */
    NONE,

    ANCHOR_LEFT,

    ANCHOR_RIGHT
}
