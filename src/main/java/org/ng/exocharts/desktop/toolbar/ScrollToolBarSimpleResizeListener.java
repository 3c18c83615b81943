package org.ng.exocharts.desktop.toolbar;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

/**
 * Watches the attached scrolled component resize so the gaps
 * are updated whenever the available extent changes.
 */
class ScrollToolBarSimpleResizeListener extends ComponentAdapter {

  /**
   * The toolbar to update
   */
  final ScrollToolBar scrollToolBar;

  /**
   * Installed by attachScrolledComponent and removed again by detachScrolledComponent.
   */
  ScrollToolBarSimpleResizeListener(ScrollToolBar scrollToolBar) {
    super();
    this.scrollToolBar = Objects.requireNonNull(scrollToolBar);
  }

  @Override
  public void componentResized(ComponentEvent e) {
    // Runs on every resize of the attached component. A smaller extent shrinks the gaps at once,
    // while a larger one starts the animation.
    this.scrollToolBar.updateScrollPosition();
  }
}
