package org.ng.exocharts.desktop.app.browser;

/**
 * Handler for two string values.
 */
@FunctionalInterface
public interface StringPairHandler {

  /**
   * Handles two string values.
   *
   * @param first the first value
   * @param second the second value
   * @return the result
   * @throws Exception if processing fails
   */
  Object combine(String first, String second) throws Exception;
}
