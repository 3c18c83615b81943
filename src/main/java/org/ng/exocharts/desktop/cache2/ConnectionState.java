/*
 * Declares ten connection states; reordering constants changes their ordinal() values.
 */
package org.ng.exocharts.desktop.cache2;

public enum ConnectionState {
  Acquire,
  Live,
  Idle,
  Subscribe,
  Fail,
  Connect,
  Offline,
  Too_Many_Requests,
  Protocol_Error,
  Nothing;
}
