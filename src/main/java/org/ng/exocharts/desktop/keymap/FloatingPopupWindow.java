package org.ng.exocharts.desktop.keymap;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.docking.ThemeOwner;

/**
 * The title bar's menu popup: a borderless window owned by the window it was opened from, shown at
 * a screen point in place of a menu's own popup. Escape closes it (CloseAction), and so does focus
 * moving to a window that neither it nor its parent owns (FocusLossCloser). One popup is open at a
 * time.
 */
class FloatingPopupWindow extends JWindow {

	/**
	 * The popup open now, or null.
	 */
	private static FloatingPopupWindow current;

	/**
	 * The window the popup was opened from; focus moving into windows it owns keeps the popup open.
	 */
	final Window parentWindow;
	/**
	 * While set, losing focus does not close the popup.
	 */
	volatile boolean locked;
	/**
	 * Set once dismiss ran, so a deferred focus check does not close the popup again.
	 */
	volatile boolean closeRequested;
	/**
	 * Background of a row under the mouse (HoverColorListener).
	 */
	Color hoverColor;

	final JPanel content = new JPanel(new MigLayout("wrap 1, fillx, insets 4, gap 0"));

	FloatingPopupWindow(ThemeOwner parent) {
		super(parent);
		this.parentWindow = parent;
		this.hoverColor = UIManager.getColor("MenuItem.selectionBackground");

		content.setBackground(UIManager.getColor("PopupMenu.background"));
		Color border = UIManager.getColor("PopupMenu.borderColor");
		content.setBorder(BorderFactory.createLineBorder(border != null ? border : UIManager.getColor("Component.borderColor")));
		setContentPane(content);

		content.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "close");
		content.getActionMap().put("close", new CloseAction(this));
		addWindowFocusListener(new FocusLossCloser(this));
		setFocusableWindowState(true);
	}

	/**
	 * Closes any open popup and opens a new one for the anchor window with its top-left corner at
	 * the given screen point, kept inside the anchor's screen.
	 */
	static void showAt(ThemeOwner anchor, int x, int y) {
		if (current != null)
			current.dismiss();
		FloatingPopupWindow popup = new FloatingPopupWindow(anchor);
		current = popup;
		popup.pack();
		Rectangle screen = anchor.getGraphicsConfiguration().getBounds();
		x = Math.max(screen.x, Math.min(x, screen.x + screen.width - popup.getWidth()));
		y = Math.max(screen.y, Math.min(y, screen.y + screen.height - popup.getHeight()));
		popup.setLocation(x, y);
		popup.setVisible(true);
		popup.toFront();
		popup.requestFocus();
	}

	/**
	 * Hides and disposes the popup.
	 */
	void dismiss() {
		closeRequested = true;
		if (current == this)
			current = null;
		setVisible(false);
		dispose();
	}
}
