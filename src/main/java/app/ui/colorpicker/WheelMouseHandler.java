package app.ui.colorpicker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sets the colour from the point pressed or dragged to on a {@link ColorWheel}.
 */
class WheelMouseHandler extends MouseAdapter {
	final ColorWheel owner;

	WheelMouseHandler(ColorWheel owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		owner.updateColorFromPoint(e.getPoint());
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		owner.updateColorFromPoint(e.getPoint());
	}
}
