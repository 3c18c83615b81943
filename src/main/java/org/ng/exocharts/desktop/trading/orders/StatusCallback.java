package org.ng.exocharts.desktop.trading.orders;

/**
 * Functional interface for status-change notifications.
 */
@FunctionalInterface
public interface StatusCallback {
  /**
   * isReady is passed separately from isConnected, so a connected account can report not ready.
   */
  void onStatusChanged(String accountId, boolean isConnected, boolean isReady);
}
