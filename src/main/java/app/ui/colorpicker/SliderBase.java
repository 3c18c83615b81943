/*
 * Serves as the abstract base for sliders that turn a mouse point into a value from 0 to 1 and
 * draw a ring thumb at the current value. Subclasses supply setValue and getValue. install
 * registers a SliderMouseHandler as both mouse and motion listener, and uninstall removes it.
 * Subclasses paint their track first and call this paintComponent last, so the thumb lies on top.
 */
package app.ui.colorpicker;

import app.dialog.RingShape;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * 滑块基类，提供环形滑块按钮和鼠标交互的基础功能
 */
public abstract class SliderBase extends JComponent {
	/**
	 * Any orientation value other than HORIZONTAL takes the vertical branches here.
	 */
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;

	/**
	 * Subclasses derive stop positions from this value; 1 - 0.9 gives 0.1 in SaturationSlider.
	 */
	protected static final float SCALE_FACTOR = 0.9f;

	protected final int orientation;
 	private MouseAdapter mouseHandler;

	public SliderBase(int orientation) {
		this.orientation = orientation;
	}

	public SliderBase() {
		this(HORIZONTAL);
	}

	public void install() {
		mouseHandler = new SliderMouseHandler(this);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
	}

	public void uninstall() {
		// Returns early when nothing is installed, so a second call does nothing.
		if (mouseHandler == null) return;
		removeMouseListener(mouseHandler);
		removeMouseMotionListener(mouseHandler);
		mouseHandler = null;
	}

	void updateFromPoint(Point p) {
		Insets insets = getInsets();
		if (orientation == HORIZONTAL) {
			int hx = insets.left;
			int hw = getWidth() - (insets.left + insets.right);

				// An empty track is ignored so the division below never divides by zero.
				if (hw <= 0) return;
			int xpos = p.x - hx;
			// The offset is divided by the inner width and clamped, so inset 10, width 200 and x
			// 110 give 0.5. Points outside the track clamp to 0 or 1.
			float dx = (float) xpos / hw;
			setValue(Math.max(0, Math.min(1, dx)));
		} else {
			int hy = insets.top;
			int hh = getHeight() - (insets.top + insets.bottom);

				if (hh <= 0) return;
			// Vertically the top edge is 0 and the bottom edge is 1.
			int ypos = p.y - hy;
			float dy = (float) ypos / hh;
			setValue(Math.max(0, Math.min(1, dy)));
		}
	}

	protected abstract void setValue(float value);
	protected abstract float getValue();

	@Override
	protected void paintComponent(Graphics g) {
		Insets insets = getInsets();
		int hx = insets.left;
		int hy = insets.top;
		int hw = getWidth() - (insets.left + insets.right);
		int hh = getHeight() - (insets.top + insets.bottom);

		// The thumb is skipped only when both dimensions are empty.
		if ((hw <= 0) && (hh <= 0)) {
			super.paintComponent(g);
			return;
		}

		Graphics2D graphics = (Graphics2D) g.create();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);

		int sx;
		int sy;
		int size;
		if (orientation == HORIZONTAL) {
			// The thumb diameter is the track's cross size plus 8 scaled pixels, so it overhangs
			// by 4 on each side. It is centered across the track and placed at value times length
			// along it.
			size = hh + UIScale.scale(8);
			sx = (int) (hx + hw * getValue());
			sy = (int) (hy + hh / 2.0f);
		} else {
			size = hw + UIScale.scale(8);
			sx = (int) (hx + hw / 2.0f);
			sy = (int) (hy + hh * getValue());
		}

		paintThumb(graphics, sx, sy, size);

		graphics.dispose();
		super.paintComponent(g);
	}

	protected void paintThumb(Graphics2D gg, int x, int y, int size) {
		// Shifting by half the size makes (x, y) the thumb's center. A border-colored ring is
		// filled first, then a white ring built with one scaled pixel as its last argument is
		// filled over it.
		gg.translate(x - size / 2.0f, y - size / 2.0f);
		gg.setColor(UIManager.getColor("Component.borderColor"));
		gg.fill(RingShape.createRingShape(size, 0.6f, 0));
		gg.setColor(Color.WHITE);
		gg.fill(RingShape.createRingShape(size, 0.6f, UIScale.scale(1f)));
	}
}
