package org.ng.exocharts.desktop.ui.account;

/**
 * ButtonMode — Button display mode enum.
 */
public enum ButtonMode {
  /**
   * These are the only two modes, so a switch over ButtonMode needs both cases.
   */
  DUAL_BUTTON, TOGGLE_BUTTON
}
