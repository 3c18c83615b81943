package app.ui.colorpicker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sets a slider's value from the point pressed or dragged to.
 */
class SliderMouseHandler extends MouseAdapter {
	final SliderBase slider;

	SliderMouseHandler(SliderBase slider) {
		this.slider = slider;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		slider.updateFromPoint(e.getPoint());
		slider.repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		slider.updateFromPoint(e.getPoint());
		slider.repaint();
	}
}
