package org.ng.exocharts.desktop.toolbar;

/**
 * Receives the mouse wheel rotation that a {@link ScrollToolBar} passes on.
 */
public interface WheelScrollListener {

  /**
   * @param rotation wheel rotation in notches, negative when rotated up or away from the user
   */
  void wheelScrolled(int rotation);
}
