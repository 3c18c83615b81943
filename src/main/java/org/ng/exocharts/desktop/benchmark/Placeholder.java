/*
 * Declares an empty public class with no declared members.
 */
package org.ng.exocharts.desktop.benchmark;

public class Placeholder {
    
}
