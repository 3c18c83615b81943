/*
 * Legacy node holding text fixed at construction; isMarked always returns false.
 */
package app.dock.legacy;

public class LegacyTextNode implements LegacyMarkable {

	private String text;

	public String getText() {
		return text;
	}

	public LegacyTextNode(String text) {
		this.text = text;
	}

	@Override
	public boolean isMarked() {
		return false;
	}
}
