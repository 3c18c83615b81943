/*
 * Holds one key with its value array and a link to the next node.
 */
package org.ng.exocharts.desktop.benchmark;

public class Node {

public final double key;

public double[] values;

Node next;

public Node(double key, double[] values, Node next) {
	this.key = key;
	this.values = values;
	this.next = next;
}

}
