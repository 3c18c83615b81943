package org.ng.exocharts.desktop.spinner;

import javax.swing.UIManager;

/**
 * Registers {@code [style]} rules for the toolbar buttons in the
 * {@link UIManager}.
 *
 * Call {@link TickStyles#applyStyles()} once to register defaults.
 *
 */
public final class TickStyles {

	/**
	 * Volatile so that ensureStyles can read the flag without taking the class lock.
	 */
	private static volatile boolean stylesApplied = false;

	/**
	 * No instances; all members are static.
	 */
	private TickStyles() {
	}

	/** Installs style rules; safe to call multiple times. */
	public static synchronized void applyStyles() {
		// Main toolbar buttons
		UIManager.put("[style]Button.exoTopBtn", "foreground: $Exo.mainForeground;");
		// Stateful toolbar buttons that adjust to enabled/disabled states
		UIManager.put("[style]Button.exoTopBtnStateful",
				"[dark]foreground: $Exo.mainForeground;"
						+ "[light]foreground: darken($Exo.mainForeground, 5%);"
						+ "disabledText: darken($Exo.disabledForeground, 15%);");
		// Default left-hand toolbar buttons
		UIManager.put("[style]Button.exoLeftBtn",
				"[dark]foreground: $Exo.mainForeground;"
						+ "[light]foreground: darken($Exo.mainForeground, 5%);"
						+ "disabledText: darken($Exo.disabledForeground, 15%);");
		// Left-hand toolbar buttons with a reduced margin
		UIManager.put("[style]Button.exoLeftBtnReducedMargin",
				"[dark]foreground: $Exo.mainForeground;"
						+ "[light]foreground: darken($Exo.mainForeground, 5%);"
						+ "disabledText: darken($Exo.disabledForeground, 15%);"
						+ "toolbar.margin: 2,5,2,5; margin: 2,5,2,5;");
		// Set only after all four rules are in the UIManager. A thread that reads true through the
		// volatile flag therefore also sees the rules.
		stylesApplied = true;
	}

	// Ensures the styles are applied on first use.
	static void ensureStyles() {
		// If two threads both read false, applyStyles runs twice and writes the same values again.
		if (!stylesApplied) {
			applyStyles();
		}
	}
}
