package org.ng.exocharts.desktop.toolbar;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

/**
 * Watches the toolbar itself and updates its gaps on resize
 * while no scrolled component is attached.
 */
class ScrollToolBarResizeListener extends ComponentAdapter {

  /**
   * The watched toolbar
   */
  final ScrollToolBar scrollToolBar;

  /**
   * Resize listener implementation
   *
   * @param toolBar toolbar
   */
  ScrollToolBarResizeListener(ScrollToolBar toolBar) {
    super();
    // The toolbar must not be null. Checking here fails at construction rather than on the first
    // resize.
    this.scrollToolBar = Objects.requireNonNull(toolBar);
  }

  @Override
  public void componentResized(ComponentEvent e) {
    // While a scrolled component is attached, its own listener drives updates, so resizes of the
    // toolbar itself are ignored here.
    if (ScrollToolBar.getMessageCache() == null && this.scrollToolBar.scrolledComponent != null) {
      return;
    }
    this.scrollToolBar.updateScrollPosition();
  }
}
