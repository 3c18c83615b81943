/*
 * Legacy node with no data whose isMarked always reports false.
 */
package app.dock.legacy;

public class LegacyPlainNode implements LegacyMarkable {
	@Override
	public boolean isMarked() {
		return false;
	}
}
