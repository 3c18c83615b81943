/*
 * An empty list: get returns null for any index and size reports zero.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

import java.util.AbstractList;

public class ExoAbstractList<E> extends AbstractList<E>
{
    @Override
    public E get(int index) {
        return null;
    }

    @Override
    public int size() {
        return 0;
    }
}
