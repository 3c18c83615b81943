package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class CheckedTreeList$TreeListIterator implements Iterator
{
    CheckedTreeList$Node next;
    CheckedTreeList$Node lastReturned;
    int expectedModCount;
    final CheckedTreeList list;

    protected abstract CheckedTreeList$Node nextNode(CheckedTreeList$Node current);

    CheckedTreeList$TreeListIterator(CheckedTreeList list, CheckedTreeList$Node firstNode) {
        this.list = list;
        // This snapshot is compared on every next() call.
        expectedModCount = list.modCount;
        // Before the first next() call, nil stands for nothing returned yet.
        lastReturned = list.nil;
        next = firstNode;
    }

    @Override
    public boolean hasNext() {
        return next != list.nil;
    }

    @Override
    public Object next() {
        // with the initialization flag set, the owning list is returned instead
        if (!CheckedTreeList$Node.isUninitialized())
            return list;
        // An exhausted iterator reports NoSuchElementException even after the list was modified.
        if (next == list.nil)
            throw new NoSuchElementException();
        // Any change to modCount since construction makes every later next() call fail.
        if (list.modCount == expectedModCount) {
            lastReturned = next;
            next = nextNode(next);
            return lastReturned.getValue();
        } else {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public void remove() {
        // Removal through these iterators is never supported.
        throw new UnsupportedOperationException();
    }
}
