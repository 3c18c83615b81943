package app.dialog;

import app.dialog.events.ColorChangeEvent;
import app.dialog.events.ColorListener;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Objects;

import javax.swing.event.EventListenerList;

/**
 * Holds the color being picked and renders the hue strip and the
 * saturation/brightness images used by the picker.
 * <p>
 * The hue is kept as a separate float next to the {@link Color}, so it is
 * not lost in RGB/HSB round trips. {@link #setHue(float)} rebuilds the color
 * from the new hue, keeping saturation, brightness and alpha;
 * {@link #setColor(Color, boolean)} re-derives the hue from the new color
 * only when asked to.
 */
public class HsbColorModel {

    /**
     * EventListenerList for all listeners.
     */
    protected EventListenerList listeners = new EventListenerList();

    // Cached, reusable images for the hue strip and the saturation/brightness area
    private BufferedImage hueImage;
    private BufferedImage saturationImage;

    private Color color;                 // current color
    private float hue = 0;               // [0,1] — hue kept apart from the color
    /**
     * Starts outside [0,1], so it never matches a real hue before the first render.
     */
    private float cachedHue = -1f;       // hue the saturation image was last rendered for
    private float hueCornerRadius;       // hue rect rounded-corner radius
    private float saturationCornerRadius; // saturation image rounded-corner radius

    /* ────────────────────────────  Hue and saturation images */

    /**
     * Get (or reuse) the hue image. The {@code cornerRadius}
     * is applied as a rounded-rectangle clip when generating a fresh image.
     */
    public BufferedImage getHueImage(int w, int h, float cornerRadius) {
        renderHueImage(w, h, cornerRadius);
        return hueImage;
    }

    /**
     * Get (or reuse) the saturation/brightness image, masked to a
     * rounded-rectangle whose corner radius is {@code cornerRadius}.
     */
    public BufferedImage getSaturationImage(int w, int h, float cornerRadius) {
        renderSaturationImage(w, h, cornerRadius);
        return saturationImage;
    }

    /* ────────────────────────────  Current Color */

    /**
     * Current color, with its alpha preserved; may be {@code null} if no
     * color has been set. Use {@link #getOpaqueColor()} for a color with
     * alpha forced to 255.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Opaque-coerced current color (or the default color if none is set).
     * Returns a fresh {@code Color} with alpha forced to 255.
     */
    public Color getOpaqueColor() {
        Color c = color != null ? color : getDefaultColor();
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), 255);
    }

    public void setColor(Color c) {
        setColor(c, true);
    }

    /**
     * Set this model's color. Does nothing if the color is equal to the current one.<br>
     * If {@code updateHue} is true, the maintained hue is re-derived from the new
     * color; otherwise the hue is kept. A {@link ColorChangeEvent} is fired whose
     * hue-changed flag is set only when {@code updateHue} is false and the new color
     * differs from the old one in alpha alone.
     *
     * @param c          new color; {@code null} stands for the default color
     * @param updateHue  if true, re-derive the hue from {@code c}
     */
    public void setColor(Color c, boolean updateHue) {
        if (c == null) c = getDefaultColor();
        // Color equality compares the packed ARGB value, so an equal color returns before the hue
        // is re-derived and no event fires.
        if (Objects.equals(color, c)) return;
        boolean hueChanged = false;
        if (updateHue) {
            // Gray, white and black have saturation 0, for which RGBtoHSB reports hue 0, so such a
            // color resets the maintained hue to 0.
            float newHue = extractHue(c);
            hue = newHue;
        } else if (colorsDiffer(color, c)) {
            hueChanged = true;
        }
        color = c;
        fireColorChanged(new ColorChangeEvent(this, hueChanged));
    }

    /**
     * Return true when {@code c1} and {@code c} have the same red, green
     * and blue channels but differ in the alpha channel. Returns false if
     * either color is {@code null}.
     */
    private boolean colorsDiffer(Color c1, Color c) {
        // The first setColor has no previous color, so it never sets the hue-changed flag.
        if (c1 == null || c == null) return false;
        if (c1.getRed() != c.getRed()
                || c1.getGreen() != c.getGreen()
                || c1.getBlue() != c.getBlue()) {
            return false;
        }
        return c1.getAlpha() != c.getAlpha();
    }

    /* ────────────────────────────  Hue  */

    /**
     * The hue value maintained by this model, in the [0,1] range.
     */
    public float getHue() {
        return hue;
    }

    /**
     * Set the maintained hue value for this model.<br>
     * If a color is set, it is rebuilt with:<br>
     * {@code Color.getHSBColor(hue, saturation, brightness)}<br>
     * keeping the current saturation and brightness, and the alpha channel
     * if it is not 255. Always fires a hue-changed {@link ColorChangeEvent}
     * unless the hue is unchanged.
     */
    public void setHue(float h) {

        // Treat negative values as zero, and values > 1 as 1
        h = h < 0 ? 0 : h > 1 ? 1 : h;
        // Exact compare after clamping, so 1.5 is a no-op when the hue is already 1.
        if (hue == h) return;

        // the hue is kept separately because of float to int round-trip errors
        // when going to and from HSB and RGB
        hue = h;
        if (color != null) {
            // Only saturation and brightness are taken from RGB; the hue comes from the maintained
            // value.
            float[] val = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
            int alpha = color.getAlpha();
            // getHSBColor always returns an opaque color, so a non-opaque alpha has to be put
            // back.
            color = Color.getHSBColor(hue, val[1], val[2]);
            if (alpha != 255) {
                color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
            }
        }
        // Fires even when no color is set; listeners then receive a null color.
        fireColorChanged(new ColorChangeEvent(this, true));
    }

    /**
     * Returns the brightness (HSB value) component of {@link #getColor()},
     * in the {@code [0f, 1f]} range.
     */
    public float getBrightness() {
        Color c = getColor() == null ? getDefaultColor() : getColor();
        return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[2];
    }

    /**
     * Sets the brightness (HSB value) component while preserving the
     * maintained hue, saturation, and alpha. No-op if the requested brightness
     * matches the current brightness.
     *
     * @param v brightness in {@code [0f, 1f]}; values outside that range
     *          are clamped.
     */
    public void setBrightness(float v) {
        v = v < 0 ? 0f : v > 1 ? 1f : v;
        Color current = getColor() == null ? getDefaultColor() : getColor();
        float[] hsb = Color.RGBtoHSB(current.getRed(), current.getGreen(), current.getBlue(), null);
        // Exact float compare against a brightness recomputed from 8-bit channels; a nearby value
        // that maps to the same RGB still goes on, and setColor's equality check then drops it
        // without an event.
        if (hsb[2] == v) return;
        int alpha = current.getAlpha();
        Color newColor = Color.getHSBColor(hue, hsb[1], v);
        if (alpha != 255) {
            newColor = new Color(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), alpha);
        }
        // updateHue is false so the maintained hue survives; re-deriving it from RGB would reset
        // it to 0 once brightness reaches 0, since black has no saturation and RGBtoHSB then
        // reports hue 0.
        setColor(newColor, false);
    }

    /**
     * Return an opaque color that has the maintained hue and the saturation of
     * the current color, but with the brightness at 100%.
     */
    public Color getFullBrightnessColor() {
        Color c = getColor() == null ? getDefaultColor() : getColor();
        float s = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[1];
        Color full = Color.getHSBColor(hue, s, 1);
        // Preserve only RGB, strip any alpha it may have.
        return new Color(full.getRed(), full.getGreen(), full.getBlue(), 255);
    }

    /**
     * The color used when none is set: {@code Color.WHITE}.
     */
    protected Color getDefaultColor() {
        return Color.WHITE;
    }

    /**
     * Hue of a color in the range [0, 1].
     *
     * @param aColor a color to find hue for
     * @return the hue, or 0 if {@code aColor} is {@code null}
     */
    private float extractHue(Color aColor) {
        if (aColor == null) return 0f;
        return Color.RGBtoHSB(aColor.getRed(), aColor.getGreen(), aColor.getBlue(), null)[0];
    }

    /* ───────────────────────  Image regeneration  */

    private void renderHueImage(int width, int height, float cornerRadius) {
        // A zero or negative size keeps the previous image, so the getters can return null or an
        // image of another size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The hue strip doesn't depend on the current hue; only size and radius are cache keys,
        // compared exactly.
        if (hueImage == null || hueImage.getWidth() != width || hueImage.getHeight() != height
                || hueCornerRadius != cornerRadius) {
            hueImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        } else {
            return;
        }
        Graphics2D g = hueImage.createGraphics();
        // Fill the rounded rect first; AlphaComposite.SrcIn then keeps the
        // alpha of that shape, so the hue columns only show inside it and
        // the corners stay transparent.
        if (cornerRadius > 0) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // RoundRectangle2D takes this value as arc width and height, so the visible corner
            // radius is half of it.
            g.fill(new RoundRectangle2D.Float(0, 0, width, height, cornerRadius, cornerRadius));
            // Only the filled shape has alpha in the fresh transparent image, and SrcIn scales
            // each hue line by it; with cornerRadius 0 or less the full rectangle is painted.
            g.setComposite(AlphaComposite.SrcIn);
        }
        for (int i = 0; i < width; i++) {
            // Hue runs from 0 to (width-1)/width and never reaches 1; with width 360, column i has
            // hue i/360, so red is not repeated at the right edge.
            float fraction = (float) i / width;
            g.setColor(Color.getHSBColor(fraction, 1, 1));
            g.drawLine(i, 0, i, height);
        }
        g.dispose();
        hueCornerRadius = cornerRadius;
    }

    private void renderSaturationImage(int width, int height, float cornerRadius) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // This image depends on the hue too, so any hue change forces a new image.
        if (saturationImage == null || saturationImage.getWidth() != width || saturationImage.getHeight() != height
                || saturationCornerRadius != cornerRadius || cachedHue != hue) {
            saturationImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        } else {
            return;
        }
        Graphics2D g = saturationImage.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Left to right runs from saturation 0 to 1 at the current hue; the vertical fill darkens
        // from full brightness at the top to black at the bottom.
        GradientPaint gpHor = new GradientPaint(0, 0, Color.WHITE, width, 0, Color.getHSBColor(hue, 1, 1));
        GradientPaint gpVer = new GradientPaint(0, 0, new Color(0, 0, 0, 0), 0, height, new Color(0, 0, 0, 255));

        // Fill the rounded rect with the horizontal (white to hue) gradient,
        // then layer the vertical (transparent to black) gradient on top;
        // corner pixels stay transparent.
        g.setPaint(gpHor);
        g.fill(new RoundRectangle2D.Float(0, 0, width, height, cornerRadius, cornerRadius));
        g.setPaint(gpVer);
        // Both fills use the same rounded shape, so the black overlay stays out of the transparent
        // corners.
        g.fill(new RoundRectangle2D.Float(0, 0, width, height, cornerRadius, cornerRadius));
        g.dispose();
        cachedHue = hue;
        this.saturationCornerRadius = cornerRadius;
    }

    /* ─────────────────────────── Listeners */


    /**
     * Register a ColorListener to the model.
     */
    public void addColorListener(ColorListener listener) {
        listeners.add(ColorListener.class, listener);
    }

    /**
     * Unregister a listener
     */
    public void removeColorListener(ColorListener listener) {
        listeners.remove(ColorListener.class, listener);
    }

    // Notify all listeners, that the colour changed
    public void fireColorChanged(ColorChangeEvent event) {
        // The list holds class/listener pairs, hence the step of 2 and the i + 1 lookup; going
        // backwards notifies the most recently added listener first.
        Object[] listeners = this.listeners.getListenerList();
        // Process the listeners last to first, notifying those
        // that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ColorListener.class) {
                ((ColorListener) listeners[i + 1]).colorChanged(getColor(), event);
            }
        }
    }
}
