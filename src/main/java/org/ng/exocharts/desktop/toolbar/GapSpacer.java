package org.ng.exocharts.desktop.toolbar;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Empty gap between two items of a {@link ScrollToolBar}. Along the toolbar's axis it is as long as
 * the toolbar's current offset; across it, it takes no space.
 */
class GapSpacer extends JComponent {

  final ScrollToolBar toolBar;

  GapSpacer(ScrollToolBar toolBar) {
    super();
    this.toolBar = toolBar;
    setOpaque(false);
    setFocusable(false);
  }

  @Override
  public Dimension getPreferredSize() {
    int offset = toolBar.currentOffset;
    if (toolBar.getOrientation() == SwingConstants.HORIZONTAL) {
      return new Dimension(offset, 0);
    }
    return new Dimension(0, offset);
  }

  @Override
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  @Override
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }
}
