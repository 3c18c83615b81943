/*
 * Model node holding text fixed at construction; isMarked always returns false.
 */
package app.dock.model;

public class TextNode implements Markable {

	private String text;

	public String getText() {
		return text;
	}

	public TextNode(String text) {
		this.text = text;
	}

	@Override
	public boolean isMarked() {
		return false;
	}
}
