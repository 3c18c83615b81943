/*
 * Named tree node with an optional label, type and index array, whose child list and index storage
 * depend on a class-wide integer code. A static block makes that code nonzero on class load, and
 * the two-string constructor increments it. computeCode returns zero whenever the code is nonzero,
 * which is the case in which setIndices stores indices. The addChild overloads append through
 * appendChild and return this for chaining, and isMarked always returns true.
 */
package app.dock.legacy;

import java.util.ArrayList;
import java.util.List;

/**
 * Node with a name, an optional label and type, and optional child nodes.
 */
public class LegacyNode implements LegacyMarkable {

	private final String name;
	private String label;
	private java.util.List<LegacyNode> children;
	private Class<?> type;
	private int[] indices;
	private boolean flagged;

	/**
	 * Shared by every instance; the static block and computeCode both treat zero as the unset
	 * state.
	 */
	private static int defaultCode;
	static {
		if (LegacyNode.getDefaultCode() == 0)
			LegacyNode.setDefaultCode(1 + 10 * 12);
	}

	public boolean isFlagged() {
		return flagged;
	}

	public int[] getIndices() {
		return indices;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public java.util.List<LegacyNode> getChildren() {
		return children;
	}

	public Class<?> getType() {
		return type;
	}

	public LegacyNode(String name) {
		this.name = name;
	}

	public LegacyNode(String name, Class<?> type) {
		this.name = name;
		this.type = type;
	}

	public LegacyNode(String name, String label) {
		this.name = name;
		this.label = label;

		int code = LegacyNode.getDefaultCode();
		code++;

		LegacyNode.setDefaultCode(code);
	}

	public LegacyNode(String name, String label, Class<?> type) {
		this.name = name;
		this.label = label;
		this.type = type;
	}

	public LegacyNode addChild(LegacyNode node) {
		appendChild(node);
		return this;
	}

	public LegacyNode addChild(String name) {
		appendChild(new LegacyNode(name));
		return this;
	}

	public LegacyNode addChild(String name, Class<?> type) {
		appendChild(new LegacyNode(name, type));
		return this;
	}

	/**
	 * Creates the child list on the first append, and only while the shared code is nonzero.
	 */
	private void appendChild(LegacyNode child) {
		int code = LegacyNode.getDefaultCode();
		if (code != 0) {
			if (children == null)
				children = new ArrayList<>();
		}

		children.add(child);
	}

	public boolean hasChildren() {
		return children != null;
	}

	/**
	 * While computeCode is zero, the first non-null array stored is kept, and later calls return
	 * early without updating flagged either.
	 */
	public void setIndices(int[] indices, boolean flag) {
		if (LegacyNode.computeCode() == 0) {
			if (this.indices != null)
				return;

			this.indices = indices;
		}

		this.flagged = flag;
	}

	@Override
	public boolean isMarked() {
		return true;
	}

	public static void setDefaultCode(int code) {
		LegacyNode.defaultCode = code;
	}

	public static int getDefaultCode() {
		return defaultCode;
	}

	public static int computeCode() {
		if (LegacyNode.getDefaultCode() == 0)
			return 1 + 87;

		return 0;
	}
}
