/*
 * Takes a snapshot of colours from the Swing look and feel into final fields when an instance is
 * created. An instance made before a look-and-feel change keeps the old colours.
 */
package org.ng.exocharts.desktop.a_dto.template;

import java.awt.Color;

import javax.swing.UIManager;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * Colours read from the current Swing look and feel.
 */
public final class TPL_LAF {
	
	/**
	 * UIManager.getColor returns null for any key the active look and feel does not define, so
	 * each of these fields may be null.
	 */
	public final Color mainBackground = UIManager.getColor("Panel.background");
	public final Color mainBackground2 = UIManager.getColor("Table.background");

	public final Color tableSelectionInactiveBackground = UIManager.getColor("Table.selectionInactiveBackground");

	public final Color componentBorderColor = UIManager.getColor("Component.borderColor");

	public final Color mainForeground = UIManager.getColor("Label.foreground");
	public final Color disabledForeground = UIManager.getColor("Label.disabledForeground");
	
	public final Color linkColor = UIManager.getColor("Component.linkColor");

	 public final Color actionsRed = UIManager.getColor("Component.error.focusedBorderColor");
	 public final Color actionsGreen = UIManager.getColor("Component.custom.accentColor");
	 public final Color infoBlue = UIManager.getColor("Component.info.focusedBorderColor");

	public TPL_LAF() {
		// Runs the guard check only when the template guard has been cleared.
		if (CommunityTemplateData.getTemplateGuard() == null) {
			AnyWebSocketMessage.checkGuard("eveE7");
		}
	}
}
