/*
 * Connects a slider to the alpha value stored in the color model's state, reading and writing that
 * value directly. Painting draws the state's alpha preview inside the border. The base class then
 * paints on top of it.
 */
package app.ui.colorpicker;

import app.dialog.ColorModel;
import com.formdev.flatlaf.util.ScaledEmptyBorder;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

/**
 * 透明度渐变滑块
 */
public class AlphaSlider extends ColorSliderBase {
	private final ColorModel model;

	public AlphaSlider(ColorModel model) {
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
		model.getState().setAlpha(alpha);
	}

	@Override
	protected float getValue() {
		return model.getState().getAlpha();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top;
		int width = getWidth() - (insets.left + insets.right);
		int height = getHeight() - (insets.top + insets.bottom);

		// 从状态获取透明度预览
		BufferedImage preview = model.getState().createPreview(width, height, height);

		// A null preview is skipped, and only the base painting appears.
		if (preview != null) {
			g.drawImage(preview, x, y, null);
		}

		// This runs after the preview so that anything the base class draws lies over it.
		super.paintComponent(g);
	}
}
