package app.ui.colorpicker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sets the colour from the point pressed or dragged to on a {@link ColorSquare}.
 */
class SquareMouseHandler extends MouseAdapter {
	final ColorSquare owner;

	SquareMouseHandler(ColorSquare owner) {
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
