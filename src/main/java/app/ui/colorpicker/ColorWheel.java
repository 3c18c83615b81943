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
 * Picks hue and saturation on a circular wheel: hue is the angle around the centre and saturation
 * the distance from it. Brightness comes from the model's current color.
 */
public class ColorWheel extends JComponent {

	/** reference to model */
	private final ColorModel model;

	/** handles mouse events */
	private MouseAdapter mouseHandler;

	/**
	 * Marker centre as fractions of the inner width and height, so it follows resizes; null until
	 * computed from a color.
	 */
	private Point2D.Float markerPosition;

	/** cleared while the color is being changed interactively */
	private boolean adjusting = true; 

	/**
	 * Constructor. Create a rendered for the specified model.
	 */
	public ColorWheel(ColorModel model) {
		this.model = model;
		updateFromModel();
	}

	public void updateFromModel() {
		setBorder(new ScaledEmptyBorder(10, 10, 10, 10));
		mouseHandler = new WheelMouseHandler(this);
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
			wheelImage = null;
		}
	}

	/**
	 * Query if we are modifying the color from an interactive gesture.
	 * 
	 * This is used to avoid modification loops between color models.
	 * 
	 * @return False, if currently interactively modifying the hue & sat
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

		Insets insets = getInsets();
		int width = getWidth() - (insets.left + insets.right);
		int height = getHeight() - (insets.top + insets.bottom);
		// A zero or negative inner area gives no usable radius, so the gesture is ignored instead
		// of dividing by zero.
		if (width <= 0 || height <= 0) return;
		float cx = width / 2f;
		float cy = height / 2f;
		float radius = Math.min(width, height) / 2f;
		
		// Get mouse position relative to component
		float x = point.x - insets.left;
		float y = point.y - insets.top;

		float dx = x - cx;
		float dy = y - cy;

		// distance from the center
		double d = Math.sqrt(dx * dx + dy * dy);

		// restrict to include inside of circle
		if (d > radius) {
			// pull the point back onto the edge
			dx = (float) (dx * radius / d);
			// Clamping onto the rim caps saturation at 1 when dragging outside the wheel.
			dy = (float) (dy * radius / d);
			d = radius;
		}
		
		// compute values (hue = angle, sat = distance)
		float saturation = (float) (d / radius);
		// Screen y grows downward, so positive dy lies below the centre and hue increases
		// clockwise on screen.
		float angle = (float) Math.atan2(dy, dx); // radians
		float hue = (float) (angle / (2 * Math.PI)); // normalize
		// atan2 spans -pi..pi, so hue starts in -0.5..0.5; a point straight above the centre gives
		// -0.25 and is folded to 0.75.
		if (hue < 0) hue += 1.0f; // fold range
		// Stored as fractions: with a 200x100 area, a click at the centre gives (0.5, 0.5).
		markerPosition = new Point2D.Float((dx + cx) / width, (dy + cy) / height);

		// Keep current brightness & preserve alpha if alpha channel is supported
		float brightness = 1.0f; 
		// Opaque full brightness is used when the model has no color yet.
		int alpha = 255;  
		Color current = model.getHsb().getColor();
		if (current != null) {
			brightness = Color.RGBtoHSB(
				current.getRed(),
				current.getGreen(),
				current.getBlue(),
				null)[2];
			alpha = current.getAlpha();
		}
		// getHSBColor always returns an opaque color, so a translucent alpha has to be put back on
		// separately.
		Color newColor = Color.getHSBColor(hue, saturation, brightness);

		if (alpha != 255) {
			newColor = new Color(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), alpha);
		}
		// adjusting is false only while the model is updated from this gesture; finally restores
		// it and repaints even if setColor throws.
		try {
			// in case of a model or state change
			// recursive, so have to block
			adjusting = false;

			// must fire update to adapters
			model.getHsb().setColor(newColor, true);
		} finally {
			repaint();
			adjusting = true;
		}
	}

    private BufferedImage wheelImage;
    private int cachedWidth = -1;
    private int cachedHeight = -1;
    private float cachedScale = -1f;

    @Override
    protected void paintComponent(Graphics g) {
        Insets insets = getInsets();
        int x = insets.left, y = insets.top;
        int width = getWidth() - (insets.left + insets.right);
        int height = getHeight() - (insets.top + insets.bottom);

        if (width <= 0 || height <= 0) {
            super.paintComponent(g);
            return;
        }

        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

        // The cache key includes the scale, but the scale is fixed at 1 here, so only size changes
        // rebuild the image.
        float uiScale = 1.0f;
        // 1. The wheel is always rendered at full brightness
        float brightness = 1.0f;

        // 2. Create circular wheel image only when size or scale changes
        if (wheelImage == null || width != cachedWidth || height != cachedHeight || uiScale != cachedScale) {
          // Per-pixel HSB work is costly, so the image is rebuilt only when the cache key changes.
          wheelImage = createWheelImage(width, height, brightness);
          cachedWidth = width;
          cachedHeight = height;
          cachedScale = uiScale;
        }

        // 3. Draw the cached wheel image
        g2.drawImage(wheelImage, x, y, null);

        // 4. Draw marker and ring
        paintMarker(g2, x, y, width, height);

        // The marker translates g2, so it must stay a disposed copy to keep the translation off g.
        g2.dispose();
        super.paintComponent(g);
    }

    private BufferedImage createWheelImage(int width, int height, float brightness) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        double cx = width / 2.0;
        double cy = height / 2.0;
        double radius = Math.min(width, height) / 2.0;
        // A zero radius returns a fully transparent image of the requested size.
        if (radius <= 0) return img;

        double aa = 1.5; // anti-aliasing width in pixels

        int[] pixels = new int[width * height];
        for (int yy = 0; yy < height; yy++) {
            for (int xx = 0; xx < width; xx++) {
                // Distances are measured from pixel centres, hence the 0.5 offset.
                double dx = (xx + 0.5) - cx;
                double dy = (yy + 0.5) - cy;
                double dist = Math.sqrt(dx*dx + dy*dy);

                // Smooth alpha for anti-aliasing at edges
                double alpha = clamp((radius - dist) / aa + 0.5);

                if (alpha <= 0.0) {
                    pixels[yy*width + xx] = 0;
                    continue;
                }

                // Edge pixels slightly beyond the radius still get some alpha, so saturation is
                // capped at 1.
                double sat = Math.min(dist / radius, 1.0);
                double angle = Math.atan2(dy, dx);
                double hue = angle / (2 * Math.PI);
                if (hue < 0) hue += 1.0;

                // The RGB bits are kept and the alpha byte is replaced by the edge alpha.
                int rgb = Color.getHSBColor((float)hue, (float)sat, brightness).getRGB() & 0xFFFFFF;
                int a = (int) (alpha * 255) << 24;
                pixels[yy*width + xx] = a | rgb;
            }
        }
        img.setRGB(0, 0, width, height, pixels, 0, width);
        return img;
    }
    private double clamp(double v) { return Math.max(0.0, Math.min(1.0, v)); }

	private void paintMarker (Graphics2D g2, int x, int y, int width, int height) {
        // The marker is placed lazily because a correct point needs a laid-out size.
        if (markerPosition == null) {
            Color color = model.getHsb().getColor();
            if (color == null) return;
            markerPosition = colorToPoint(color);
        }		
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
		// new Color(int) drops alpha, so the centre dot always shows the color as opaque.
		g2.setColor(new Color(model.getHsb().getColor().getRGB()));
		float inset = size * 0.25f; // roughly 12px at 48px
		g2.fill(new Ellipse2D.Float(
			inset, inset,
			size - inset * 2, size - inset*2));		
	}

	/**
	 * Inverse of updateColorFromPoint: it uses the same angle direction and returns the same width
	 * and height fractions.
	 */
	private Point2D.Float colorToPoint(Color color) {
        Insets insets = getInsets();
        int width = getWidth() - (insets.left + insets.right);
        int height = getHeight() - (insets.top + insets.bottom);
        if (width <= 0 || height <= 0) return null;
        float cx = width / 2f;
        float cy = height / 2f;
        float radius = Math.min(width, height) / 2f;

		float[] hsb = Color.RGBtoHSB(
			color.getRed(), 
			color.getGreen(), 
			color.getBlue(), 
			null);
        float hue = hsb[0];
        float sat = hsb[1];
        float angle = hue * 2 * (float) Math.PI;
        float px = sat * radius * (float) Math.cos(angle);
        float py = sat * radius * (float) Math.sin(angle);
        return new Point2D.Float((px + cx) / width, (py + cy) / height);
	}
	
}
