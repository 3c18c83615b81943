package org.ng.exocharts.desktop.docking.split;

/** Same state as {@link SplitDragSupport}, under the name the split panels use. */
final class SplitPaneState extends SplitDragSupport { }
