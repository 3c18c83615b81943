/*
 * Model node with no data whose isMarked always reports false.
 */
package app.dock.model;

public class PlainNode implements Markable {
	@Override
	public boolean isMarked() {
		return false;
	}
}
