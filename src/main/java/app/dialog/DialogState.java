package app.dialog;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

/**
 * The picker's colour as the sliders see it: alpha and saturation in 0..1, the base (opaque)
 * colour and the preview images, all read from and written to the HSB model.
 */
public class DialogState {
    private static final String STATE_KEY = "colorPicker";
    private final HsbColorModel hsb;

    DialogState(HsbColorModel hsb) {
        this.hsb = hsb;
    }

    /**
     * Key of the picker's dialog state; never null.
     */
    public static String getStateKey() {
        return STATE_KEY;
    }

    public Color getColor() {
        return hsb.getColor();
    }

    public void setColor(Color color, boolean updateHue) {
        hsb.setColor(color, updateHue);
    }

    /** The colour with alpha 255. */
    public Color getBaseColor() {
        return hsb.getOpaqueColor();
    }

    /** The opaque colour the alpha gradient runs to. */
    public Color getAccent() {
        return hsb.getOpaqueColor();
    }

    public float getAlpha() {
        Color c = hsb.getColor();
        return c == null ? 1f : c.getAlpha() / 255f;
    }

    public void setAlpha(float alpha) {
        Color c = getBaseColor();
        hsb.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(Math.max(0, Math.min(1, alpha)) * 255)), false);
    }

    public float getSaturation() {
        Color c = getBaseColor();
        return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[1];
    }

    /** Sets the saturation, keeping the maintained hue, the brightness and the alpha. */
    public void setSaturation(float saturation) {
        Color c = getBaseColor();
        float[] baseHsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        Color s = Color.getHSBColor(hsb.getHue(), Math.max(0, Math.min(1, saturation)), baseHsb[2]);
        int alpha = hsb.getColor() == null ? 255 : hsb.getColor().getAlpha();
        hsb.setColor(new Color(s.getRed(), s.getGreen(), s.getBlue(), alpha), false);
    }

    /**
     * A left-to-right gradient from transparent to the base colour, in a rounded rectangle of the
     * given arc; null for an empty size.
     */
    public BufferedImage createPreview(int width, int height, int arc) {
        if (width <= 0 || height <= 0) return null;
        Color base = getBaseColor();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, new Color(base.getRGB() & 0xffffff, true), width, 0, base));
        g.fill(new RoundRectangle2D.Float(0, 0, width, height, arc, arc));
        g.dispose();
        return image;
    }
}
