/*
 * Stores the slider's value in the alpha channel of the state's color, not in a separate alpha
 * field. Painting builds a checkerboard clipped to a rounded bar, caches it for the current size,
 * and draws it. It then lays a horizontal gradient over the checkerboard, from fully transparent
 * white to the state's accent color. The base class paints last, on top.
 */
package app.ui.colorpicker;

import app.dialog.ColorModel;
import com.formdev.flatlaf.util.ScaledEmptyBorder;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

/**
 * 带棋盘背景的渐进透明度滑块
 * 显示透明度梯度的同时，背景用棋盘图案表示透明区域
 */
public class CheckeredAlphaSlider extends ColorSliderBase {
	private final ColorModel model;
	/**
	 * Holds the checkerboard built for the last inner size. It is rebuilt only when the width or
	 * height changes, and stays null until the first build.
	 */
	private BufferedImage checkerImage;

	public CheckeredAlphaSlider(ColorModel model) {
		this.model = model;
		init();
	}

	private void init() {
		install();
	}

	@Override
	public void install() {
		super.install();
		setBorder(new ScaledEmptyBorder(5, 10, 5, 10));
	}

	@Override
	protected void setValue(float alpha) {
		Color c = model.getState().getColor();
		// When the state has no color, dragging changes nothing.
		if (c != null) {
			// Alpha 0..1 is scaled to 0..255 and truncated, so 0.5 gives 127. Red, green and blue
			// are kept unchanged.
			Color colorWithAlpha = new Color(
					c.getRed(), c.getGreen(), c.getBlue(), (int) (alpha * 255.0f));
			model.getState().setColor(colorWithAlpha, false);
		}
	}

	@Override
	protected float getValue() {
		Color c = model.getState().getColor();
		// With no color the slider reads as fully opaque. Otherwise alpha 127 maps back to about
		// 0.498.
		return c != null ? c.getAlpha() / 255.0f : 1f;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top;
		int width = getWidth() - (insets.left + insets.right);
		int height = getHeight() - (insets.top + insets.bottom);

		// 创建棋盘图案
		BufferedImage checker = createCheckerImage(width, height);

		if (checker != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
			g2.drawImage(checker, x, y, null);

			// new Color(0xffffff, true) has a zero alpha byte, so the left end is fully
			// transparent and lets the checkerboard show through.
			Paint paint = new GradientPaint(x, y, new Color(0xffffff, true),
				x + width, y, model.getState().getAccent());
			g2.setPaint(paint);
			// Arcs equal to the bar height turn each end into a half circle.
			g2.fill(new RoundRectangle2D.Float(x, y, width, height, height, height));
			g2.dispose();
		}

		super.paintComponent(g);
	}

	/**
	 * 创建棋盘图案图像，尺寸不变时复用已有图像
	 */
	private BufferedImage createCheckerImage(int width, int height) {
		// Returning the same image while the size is unchanged avoids a redraw on every paint.
		if (checkerImage != null && checkerImage.getWidth() == width && checkerImage.getHeight() == height) {
			return checkerImage;
		}

		// 棋盘固定两行
		int rows = 2;
		// With two rows each square cell is half the height, so a height of 20 gives 10-pixel
		// cells.
		float cellSizeFloat = height / (float) rows;

		// A zero or negative height returns null, and the caller then skips the checkerboard and
		// gradient.
		if (cellSizeFloat <= 0) {
			return null;
		}

		checkerImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2 = checkerImage.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);

		// 绘制圆角遮罩
		g2.fill(new RoundRectangle2D.Float(0, 0, width, height, height, height));

		// 绘制棋盘
		g2.setComposite(AlphaComposite.SrcIn.derive(0.5f));
		// The rounded shape filled just before this acts as a mask. SrcIn at 0.5 draws each cell
		// only where that shape has pixels, at half opacity. The column count is rounded up so the
		// last partial cell reaches the edge: width 95 with 10-pixel cells gives 10 columns.
		int numX = (int) Math.ceil(width / cellSizeFloat);
		Color colorCheck1 = getBackground();
		Color colorCheck2 = Color.GRAY;

		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < numX; x++) {
				// Cells where column plus row is odd are gray, and the others use the component
				// background.
				boolean check2 = (x + y) % 2 != 0;
				g2.setColor(check2 ? colorCheck2 : colorCheck1);
				g2.fill(new Rectangle2D.Float(
					x * cellSizeFloat, y * cellSizeFloat, cellSizeFloat, cellSizeFloat));
			}
		}
		g2.dispose();

		return checkerImage;
	}
}
