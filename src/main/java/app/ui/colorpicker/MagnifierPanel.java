/*
 * Paints the magnifier from its owning window's capture and pickedColor fields, read afresh on
 * each paint. It draws nothing until a capture exists. The captured square is scaled into a
 * circle, overlaid with a grid, outlined, and marked at its center pixel. When a color is present,
 * a strip below the circle shows a swatch and its hex code. The panel is non-opaque so the
 * window's transparent background shows around the circle.
 */
package app.ui.colorpicker;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.Objects;

import javax.swing.JPanel;

class MagnifierPanel extends JPanel {
    final MagnifierWindow owner;
    MagnifierPanel(MagnifierWindow owner) {
        this.owner = Objects.requireNonNull(owner);
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (owner.capture == null) return;
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Nearest-neighbor scaling keeps each captured pixel a sharp square block instead of
        // blurring it.
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                            RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

		 // These match the window's size constants: a 15 by 15 capture is stretched to 140 by 140.
		 final int MAGNIFIER_SIZE = 140;
		 final int SAMPLE_SIZE = 15;
		 BufferedImage capture = owner.capture;
        // 绘制圆形放大镜
        Ellipse2D magnifierShape = new Ellipse2D.Float(0,0,MAGNIFIER_SIZE, MAGNIFIER_SIZE);
        // Clipping to the circle trims the square image and the grid to a round lens.
        g2d.setClip(magnifierShape);

        // 绘制放大的图像
        g2d.drawImage(capture, 0, 0, MAGNIFIER_SIZE, MAGNIFIER_SIZE, null);

        // 画网格
        g2d.setColor(new Color(128, 128, 128, 100));
        // Integer division gives 9 pixels per cell (140 / 15 truncated), so the 16 lines run from
        // 0 to 135.
        int pixelSize = MAGNIFIER_SIZE / SAMPLE_SIZE;
        // The inclusive bound draws both outer edges, giving SAMPLE_SIZE + 1 lines each way.
        for (int i = 0; i <= SAMPLE_SIZE; i++) {
            g2d.drawLine(i * pixelSize, 0, i * pixelSize, MAGNIFIER_SIZE);
            g2d.drawLine(0, i * pixelSize, MAGNIFIER_SIZE, i * pixelSize);
        }

        // 恢复剪切
        g2d.setClip(null);

        // 绘制边框
        g2d.setColor(Color.BLACK);
        // A 3-pixel black ring with a 1-pixel white ring drawn over it gives a white outline edged
        // in black.
        g2d.setStroke(new BasicStroke(3));
        g2d.draw(magnifierShape);

        g2d.setColor(Color.WHITE);
        g2d.setStroke(new BasicStroke(1));
        g2d.draw(magnifierShape);

        // 中心像素标记
        int centerX = MAGNIFIER_SIZE / 2;
        int centerY = MAGNIFIER_SIZE / 2;
        g2d.setColor(Color.RED);
        g2d.setStroke(new BasicStroke(2));
        // With center 70 and cell 9 the square runs from 66 to 75, which is 70 minus 4 plus 9.
        g2d.drawRect(centerX - pixelSize / 2, centerY - pixelSize / 2, pixelSize, pixelSize);

        // 显示颜色值
        if (owner.pickedColor != null) {
            // Only red, green and blue are shown, as uppercase two-digit hex; 255, 128, 0 gives
            // #FF8000, and alpha is dropped.
            String colorText = String.format("#%02X%02X%02X",
                    owner.pickedColor.getRed(),
                    owner.pickedColor.getGreen(),
                    owner.pickedColor.getBlue());
            g2d.setColor(new Color(0, 0, 0, 220));
            // The strip starts 5 pixels below the circle and is 45 tall, ending at 190, the
            // window's full height of 140 + 50.
            g2d.fillRoundRect(0, MAGNIFIER_SIZE + 5, MAGNIFIER_SIZE, 45, 8, 8);

            // 颜色预览
            int colorBoxSize = 30;
            g2d.setColor(owner.pickedColor);
            g2d.fillRect(10, MAGNIFIER_SIZE + 10, colorBoxSize, colorBoxSize);
            g2d.setColor(Color.WHITE);
            g2d.setStroke(new BasicStroke(1));
            g2d.drawRect(10, MAGNIFIER_SIZE + 10, colorBoxSize, colorBoxSize);

            // 颜色 文本
            g2d.setColor(Color.WHITE);
            g2d.setFont(new Font("Monospaced", Font.BOLD, 16));
            FontMetrics fm = g2d.getFontMetrics();
            int textX = 10 + colorBoxSize + 10;
            // The baseline is the swatch top plus the ascent plus half the spare height, which
            // centers the text vertically on the 30-pixel swatch.
            int textY = MAGNIFIER_SIZE + 10 + fm.getAscent() + (colorBoxSize - fm.getHeight()) / 2;
            g2d.drawString(colorText, textX, textY);
        }
        g2d.dispose();
    }
}
