package org.ng.exocharts.desktop.docking;

/**
 * A dialog whose content pane is laid out by a {@link CenterBorderLayout}, so content added
 * without a constraint fills the centre.
 */
interface LayoutOwner {
}
