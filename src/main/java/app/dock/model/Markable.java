/*
 * Single-method contract telling whether a model node counts as marked.
 */
package app.dock.model;

public interface Markable {
	boolean isMarked();
}
