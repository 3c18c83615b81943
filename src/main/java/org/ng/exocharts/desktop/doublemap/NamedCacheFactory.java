/*
 * Pairs a display name with a supplier that creates new DoubleMap instances.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.function.Supplier;

public final class NamedCacheFactory {
    final String name;
    final Supplier<DoubleMap> factory;

    NamedCacheFactory(String name, Supplier<DoubleMap> factory) { this.name = name; this.factory = factory; }
}
