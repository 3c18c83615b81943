/*
 * Drives the state's saturation from a horizontal or vertical slider. Stops taken from the base
 * color's HSB saturation map the slider position 0..1 onto saturation. A gray base uses the full
 * range, and any other base uses 0.1 to 1. setValue and getValue are inverses of each other over
 * that range. Painting fills a rounded bar with a gradient from a dark shade of the base color to
 * the base color. The base class then draws the thumb.
 */
package app.ui.colorpicker;

import app.dialog.ColorModel;
import com.formdev.flatlaf.util.ScaledEmptyBorder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;

/**
 * 饱和度渐变滑块
 */
public class SaturationSlider extends SliderBase {
	private final ColorModel model;

	public SaturationSlider(ColorModel model, int orientation) {
		super(orientation);
		this.model = model;
		init();
	}

	public SaturationSlider(ColorModel model) {
		this(model, HORIZONTAL);
	}

	private void init() {
		install();
	}

	@Override
	public void install() {
		super.install();
		// Padding sits at the two ends along the slider's length: 10 on those ends and 5 across.
		if (orientation == VERTICAL) {
			setBorder(new ScaledEmptyBorder(10, 5, 10, 5));
		}
		else setBorder(new ScaledEmptyBorder(5, 10, 5, 10));
	}

	/**
	 * 获取当前基态的饱和度
	 */
	private float getSaturation() {
		Color c = model.getState().getBaseColor();
		float[] hsl = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
		return hsl[1];
	}

	/**
	 * 获取 start 和 end 的百分比位置
	 */
	private float[] getStops() {
		float s = getSaturation();
		// A gray base (saturation 0) gives stops 0 and 1. Any other base gives 1 - 0.9 = 0.1 and
		// 0.9.
		float start = (s == 0) ? 0 : 1 - SCALE_FACTOR;
		final float end = 1 - start;
		return new float[]{start, end};
	}

	@Override
	protected void setValue(float value) {
		float[] stops = getStops();
		float from = stops[0];
		float to = stops[1];
		float sat;
		if (orientation == HORIZONTAL) {
			// Horizontally, position 0 maps to 0.1 and position 1 maps to 0.1 + 0.9 = 1.0. With a
			// gray base the saturation equals the position.
			sat = from  + value * to;
		} else {
			// Vertically the scale is inverted, so the top (0) gives 1.0 and the bottom (1) gives
			// 0.1.
			sat = 1 - value * to;
		}
		model.getState().setSaturation(sat);
	}

	@Override
	protected float getValue() {
		float s = model.getState().getSaturation();
		float[] stops = getStops();
		float from = stops[0];
		float to = stops[1];
		// Guards the divisions below against a zero stop.
		if (to == 0) {
			return 0;
		}

		float hs;
		if (orientation == HORIZONTAL) {
			// Inverse of setValue: saturation 0.55 gives (0.55 - 0.1) / 0.9 = 0.5. Values below
			// the start stop clamp to 0.
			hs = (s - from) / to;
		} else {
			hs = (1 - s) / to;
		}

		return Math.max(0, Math.min(1, hs));
	}

	@Override
	protected void paintComponent(Graphics g) {
		Insets insets = getInsets();
		int hx = insets.left;
		int hy = insets.top;
		int hw = getWidth() - (insets.left + insets.right);
		int hh = getHeight() - (insets.top + insets.bottom);

		// If either inner dimension is empty, the gradient is skipped and only the base painting
		// runs.
		if ((hw <= 0) || (hh <= 0)) {
			super.paintComponent(g);
			return;
		}

		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		                    RenderingHints.VALUE_ANTIALIAS_ON);

		// 绘制饱和度梯度背景
		// 背景从起始颜色渐变到当前基色
		Color baseColor = model.getState().getBaseColor();

		// 起始颜色保持色相和饱和度，亮度取 start
		float[] hsl = Color.RGBtoHSB(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), null);
		float h = hsl[0];
		float s = hsl[1];

		float start = (s == 0) ? 0 : 1 - SCALE_FACTOR;

		// 计算 start 位置的颜色
		Color startColor = Color.getHSBColor(h, s, start);
		// Brightness is set to the start stop (0.1 or 0), so the start color is a dark shade with
		// the same hue and saturation. getHSBColor returns an opaque color, so the base color's
		// alpha is copied onto it.
		startColor = new Color(startColor.getRed(), startColor.getGreen(), startColor.getBlue(), baseColor.getAlpha());

		// 结束颜色保持当前基色
		Color endColor = baseColor;

		// 绘制梯度
		Point2D.Float evStart;
		Point2D.Float evEnd;
		if (orientation == HORIZONTAL) {
			evStart = new Point2D.Float(hx, hy);
			evEnd = new Point2D.Float(hx + hw, hy);
		} else {
			evStart = new Point2D.Float(hx, hy);
			evEnd = new Point2D.Float(hx, hy + hh);
		}

		float[] fractions = {0f, 1f};
		Color[] colors;
		if (orientation == HORIZONTAL) {
			colors = new Color[]{startColor, endColor};
		} else {
			// Reversing the order keeps the base color at the top, where setValue puts the highest
			// saturation.
			colors = new Color[]{baseColor, startColor};
		}
		Paint gradient = new LinearGradientPaint(evStart, evEnd, fractions, colors);

		g2.setPaint(gradient);
		g2.fill(new RoundRectangle2D.Float(hx, hy, hw, hh, 10f, 10f));

		g2.dispose();
		super.paintComponent(g);
	}
}
