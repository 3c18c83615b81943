/*
 * Pairs a display label with a remainder function for reporting per-variant results.
 */
package org.ng.exocharts.desktop.doublemap;

final class NamedRemainder {
   final String name;
   final RemainderFunction function;

   NamedRemainder(final String name, final RemainderFunction function) {
      this.name = name;
      this.function = function;
   }
}
