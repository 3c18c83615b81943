/*
 * Holds one static String array that other classes read through getSharedState. Many branches
 * elsewhere change behaviour depending on whether it is null.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.components.FlatButton;

public class SharedStateButton extends FlatButton {

	private static String[] sharedState;


	static {
		// A state that is already non-null is replaced by a fresh five-element array of nulls.
		if (getSharedState() != null) {
			setSharedState(new String[5]);
		}
	}
	public static void setSharedState(String[] sharedState) {
		SharedStateButton.sharedState = sharedState;
	}
	public static String[] getSharedState() {
		return sharedState;
	}
}
