/*
 * A toolbar toggle button whose "default" look is controlled by its own flag. Mouse handling goes
 * to a LeftToolModeListener tied to the given ThemeOwner. setDefaultButton swaps the icon and
 * updates the flag that isDefaultButton reports.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.FlatClientProperties;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.docking.ThemeOwner;
import org.ng.exocharts.desktop.ui.icons.Icons;

public class ToggleLeftToolbarButton extends SharedStateButton {

	private boolean defaultButton = false;
	public ToggleLeftToolbarButton(ThemeOwner bar) {
		super();

		this.putClientProperty("JComponent.focusOwner", null);
		setSelected(false);
		setButtonType(ButtonType.toolBarButton);
		setFocusPainted(false);
		setToolTipText("Toggle Left toolbars");
		setMargin(new Insets(3, 5, 0, 5));

		putClientProperty(FlatClientProperties.STYLE, "default.background: mix($Button.default.background,$TextArea.background,40%);");
		addMouseListener(new LeftToolModeListener(this, bar));
	}

	public void setDefaultButton(boolean value) {
		// With no shared state, the default state shows a themed icon. It gets a supplier that
		// reads Button.default.foreground from UIManager. The non-default state shows toggleIcon.
		// With shared state set, toggleIcon is always used.
		if (SharedStateButton.getSharedState() == null) {
			if (value) {
				Icon icon = Icons.themedIcon.create(() -> {
					return UIManager.getColor("Button.default.foreground");
				});
				setIcon(icon);
			} else {
				setIcon(Icons.toggleIcon);
			}
		}
		if (SharedStateButton.getSharedState() != null) setIcon(Icons.toggleIcon);
		defaultButton = value;
		revalidate();
		repaint();
	}


	/**
	 * Reports the flag from setDefaultButton instead of checking the root pane. The look and
	 * feel's default-button styling, such as the mixed default.background set in the constructor,
	 * therefore follows that flag.
	 */
	@Override
	public boolean isDefaultButton() {
		return this.defaultButton;
	}
}
