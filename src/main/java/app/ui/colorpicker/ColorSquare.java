package app.ui.colorpicker;

import app.dialog.ColorModel;

import com.formdev.flatlaf.util.ScaledEmptyBorder;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Picks saturation (x) and brightness (y, full at the top) for the model's current hue.
 */
public class ColorSquare extends JComponent {

	/** reference to model */
	private final ColorModel model;

	/** handles mouse events */
	private MouseAdapter mouseHandler;
	
	/**
	 * Marker as fractions in 0..1 of the inner area, equal to (saturation, 1 - brightness).
	 */
	private Point2D.Float markerPosition;

	/** cleared while the color is being changed interactively */
	private boolean adjusting = true; 

	/**
	 * Constructor. Create a rendered for the specified model.
	 */
	public ColorSquare(ColorModel model) {
		this.model = model;
		updateFromModel();
	}

	public void updateFromModel() {
		setBorder(new ScaledEmptyBorder(10, 10, 10, 10));
		mouseHandler = new SquareMouseHandler(this);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		if (markerPosition == null && model.getHsb() != null && model.getHsb().getColor() != null) {
			markerPosition = colorToPoint(model.getHsb().getColor());
		}
	}

	public void detachListeners() {
		if (mouseHandler != null) {
			removeMouseListener(mouseHandler);
			removeMouseMotionListener(mouseHandler);
			mouseHandler = null;
			markerPosition = null;
		}
	}

	/**
	 * Query if we are modifying the color from an interactive gesture.
	 * 
	 * This is used to avoid modification loops between color models.
	 * 
	 * @return False, if currently interactively modifying the sat & brightness
	 */
	public boolean isAdjusting () {
		return adjusting;
	}

	public void setColor(Color color) {
		if (color != null) {
			markerPosition = colorToPoint(color);
		} else
			markerPosition = null;
	}

	/**
	 * Helper to compute and apply the color based on a mouse event position.
	 * 
	 * @param point The location from mouse event.
	 */
	void updateColorFromPoint(Point point) {

		// position inside edges
		Insets insets = getInsets();
		// Shifts the passed point in place into content coordinates.
		point.x -= insets.left;
		point.y -= insets.top;
		markerPosition = normalizePoint(
			point,
			getWidth() - (insets.left + insets.right),
			getHeight() - (insets.top + insets.bottom));

		// Get saturation / brightness based on position
		Color newColor = pointToColor(markerPosition, model.getHsb().getHue());

		// Keep alpha if alpha channel is supported
		Color current = model.getHsb().getColor();
		// pointToColor yields an opaque color, so a non-opaque model alpha is copied back.
		if (current != null) {
			int alpha = current.getAlpha();
			if (alpha != 255) {
				newColor = new Color(
					newColor.getRed(),
					newColor.getGreen(),
					newColor.getBlue(),
					alpha);
			}
		}
		// adjusting is false only during the model update; finally restores it and repaints even
		// on an exception.
		try {
			// in case of a model or state change
			// recursive, so have to block
			adjusting = false;

			// must fire update to adapters
			model.getHsb().setColor(newColor, false);
		} finally {
			repaint();
			adjusting = true;
		}
	}
	
	@Override
	protected void paintComponent(Graphics g) {

		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top;
		int width = getWidth() - (insets.left + insets.right);
		int height = getHeight() - (insets.top + insets.bottom);
		
		// Create a properly anti-aliased graphics context
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
			RenderingHints.VALUE_ANTIALIAS_ON);

		// Get the HSB image
		float arc = UIScale.scale(10f);

		// A null image is skipped and only the marker is painted.
		BufferedImage satImg = model.getHsb().getSaturationImage(width, height, arc);
		if (satImg != null) {
			g2.drawImage(satImg, x, y, null);
		}

		// Paint the marker
		paintMarker(g2, x, y, width, height);
		g2.dispose();

		// let superclass paint normally
		super.paintComponent(g);
	}

	private void paintMarker (Graphics2D g2, int x, int y, int width, int height) {
		// Unlike the wheel, no marker is computed lazily here; null means no marker.
		if (markerPosition == null) return;
		
		float size = UIScale.scale(18f);
		
		g2.translate(
			x + (markerPosition.x * width) - size/2f,
            y + (markerPosition.y * height) - size/2f);

		// Paint marker with border
		g2.setColor(UIManager.getColor("Component.borderColor"));		
		g2.fill(new Ellipse2D.Float(0,0, size, size));		
		g2.setColor(Color.WHITE);
		float frame = UIScale.scale(1f);
		g2.fill(new Ellipse2D.Float(frame, frame, size - frame*2, size - frame*2));
		// new Color(int) drops alpha, so the dot is opaque.
		g2.setColor(new Color(model.getHsb().getColor().getRGB()));
		float inset = size * 0.25f; // roughly 12px at 48px
		g2.fill(new Ellipse2D.Float(
			inset, inset,
			size - inset * 2, size - inset*2));		
	}

	/**
	 * Size independent: saturation 0.5 and brightness 0.8 give (0.5, 0.2).
	 */
	private Point2D.Float colorToPoint(Color color) {
		float[] hsb = Color.RGBtoHSB(
			color.getRed(), 
			color.getGreen(), 
			color.getBlue(), 
			null);
		float sat = hsb[1];
		float brightness = 1f - hsb[2];
		return new Point2D.Float(sat, brightness);
	}

	/**
	 * Hue cannot be read from the square, so the caller supplies the model's hue.
	 */
	private Color pointToColor(Point2D.Float pos, float hue) {
		return Color.getHSBColor(hue, pos.x, 1f - pos.y);
	}

	private Point2D.Float normalizePoint(Point point, int panelWidth, int panelHeight) {
		// Clicks outside the square clamp to its edges.
		float px = clamp((float) point.x / panelWidth);
		float py = clamp((float) point.y / panelHeight);
		return new Point2D.Float(px, py);
	}

	private float clamp(float value) {
		return Math.max(0f, Math.min(1f, value));
	}
}
