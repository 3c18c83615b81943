/*
 * Single-method contract telling whether a legacy node counts as marked.
 */
package app.dock.legacy;

public interface LegacyMarkable {
	boolean isMarked();
}
