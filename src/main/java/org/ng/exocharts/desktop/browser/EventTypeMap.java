package org.ng.exocharts.desktop.browser;

import org.cef.handler.CefKeyboardHandler.CefKeyEvent;

/**
 * Case numbers of the JCEF key event types
 */
class EventTypeMap {

  /**
   * Case number of each event type, indexed by its ordinal
   */
  static final int[] EVENT_TYPE_CASES = new int[CefKeyEvent.EventType.values().length];
  static {
    // Each known type gets a case number from 1 to 4, and unlisted types keep 0. Every assignment
    // has its own try block, so a NoSuchFieldError for one missing enum constant still leaves the
    // others set.
    try {
      EVENT_TYPE_CASES[CefKeyEvent.EventType.KEYEVENT_RAWKEYDOWN.ordinal()] = 1;
    } catch (final NoSuchFieldError ignored) {
    }
    try {
      EVENT_TYPE_CASES[CefKeyEvent.EventType.KEYEVENT_KEYDOWN.ordinal()] = 2;
    } catch (final NoSuchFieldError ignored) {
    }
    try {
      EVENT_TYPE_CASES[CefKeyEvent.EventType.KEYEVENT_KEYUP.ordinal()] = 3;
    } catch (final NoSuchFieldError ignored) {
    }
    try {
      EVENT_TYPE_CASES[CefKeyEvent.EventType.KEYEVENT_CHAR.ordinal()] = 4;
    } catch (final NoSuchFieldError ignored) {
    }
  }
}
