package com.dxfeed.model;

/**
 * STAND-IN for dxFeed's indexed event model (dxFeed's API is not served by any registry here):
 * only its entry, a holder of one event, which the program's order-book tree extends.
 */
public abstract class AbstractIndexedEventModel<E> {

    public static class Entry<E> {
        private E value;

        public Entry() {
        }

        public Entry(E value) {
            this.value = value;
        }

        public E getValue() {
            return value;
        }

        public void setValue(E value) {
            this.value = value;
        }
    }
}
