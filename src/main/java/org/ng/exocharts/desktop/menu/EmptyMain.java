/*
 * Entry point whose main method does nothing and returns at once.
 */
package org.ng.exocharts.desktop.menu;

public final class EmptyMain {

    public static void main(String[] args) {
    }

}
