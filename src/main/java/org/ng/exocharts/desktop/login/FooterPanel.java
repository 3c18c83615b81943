/*
 * Builds a bottom bar with a help button on the left, which opens a web page in the browser, and a
 * Close button on the right, which hides the enclosing window. A one-pixel top line takes its
 * colour from the current look and feel. The colour is set once after construction, again each
 * time the panel is added to a hierarchy, and on every look-and-feel switch while the panel is
 * displayable. start and stop are empty hooks that MenuContentPanel calls.
 */
package org.ng.exocharts.desktop.login;

import com.formdev.flatlaf.extras.components.FlatButton;
import com.formdev.flatlaf.util.ColorFunctions;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.benchmark2.DockLayout;

public class FooterPanel extends JPanel {
	private final FlatButton closeButton;
	private final PropertyChangeListener lookAndFeelListener;

	public FooterPanel() {
		super();
		// Kept in a field so removeNotify removes the same instance that addNotify registered; a
		// new method reference would not match and the removal would do nothing.
		lookAndFeelListener = this::onLookAndFeelChanged;
		setLayout(new MigLayout("fill, insets 0, hidemode 3"));

		// Help button
		FlatButton helpButton = new FlatButton();
		helpButton.setButtonType(FlatButton.ButtonType.help);
		helpButton.addActionListener(e -> SwingGL.openBrowser("https://help.vendor.example/hc/en-us/categories/360003443678-Desktop-Pro-user-manual"));
		helpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		JPanel leftContainer = new JPanel(new MigLayout("insets 12 15 11 15, fill"));
		leftContainer.add(helpButton);

		JPanel rightContainer = new JPanel(new MigLayout("insets 11 15 11 15, fill"));
		closeButton = new FlatButton(); // Store reference to the close button
		closeButton.setText("Close");
		closeButton.addActionListener(e -> {
			try {
				// windowForComponent gives null when the panel is in no window. The call then
				// throws, and the catch below absorbs it; otherwise the window is only hidden, not
				// disposed.
				Window topFrame = SwingUtilities.windowForComponent(this);
				topFrame.setVisible(false);
			} catch (Exception ex) {
				// Ignored when the panel has no window
			}
		});
		rightContainer.add(closeButton);

		add(leftContainer, DockLayout.dockWest);
		add(rightContainer, DockLayout.dockEast);

		// Deferred so a border exists even if the panel is never attached; addNotify recomputes it
		// on attachment.
		SwingUtilities.invokeLater(this::updateBorder);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The UIManager listener list is global, so registering only while displayable and
		// removing in removeNotify lets a discarded footer be released.
		UIManager.addPropertyChangeListener(lookAndFeelListener);
		updateBorder();
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		UIManager.removePropertyChangeListener(lookAndFeelListener);
	}

	void onLookAndFeelChanged(PropertyChangeEvent e) {
		// UIManager also reports changes to other properties; only a look-and-feel switch can
		// change the border keys.
		if ("lookAndFeel".equals(e.getPropertyName())) {
			updateBorder();
		}
	}

	/**
	 * Tries Borders.color, then Borders.ContrastBorderColor, then Separator.foreground darkened by
	 * 0.05.
	 */
	void updateBorder() {
		Color borderColor = UIManager.getColor("Borders.color");
		if (borderColor ==null) {
			borderColor = UIManager.getColor("Borders.ContrastBorderColor");
		}
		if (borderColor == null) {
			borderColor = ColorFunctions.darken(UIManager.getColor("Separator.foreground")
			, 0.05f);
		}
		// Insets (1,0,0,0) draw a line along the top edge only.
		setBorder(new MatteBorder(1,0,0,0,borderColor));
		revalidate();
		repaint();
	}

	public void start(){

	}

	public void stop() {

	}
}
