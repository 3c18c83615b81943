/*
 * Captures a component's on-screen pixels, stamps a text watermark into the top-right corner,
 * frames the image with a rounded accent-colored border, saves it as a PNG under the application
 * base directory and copies it to the clipboard. takeScreenshot does the capture and the
 * watermark, then hands the image to decorateAndSave for framing, saving, notification and
 * clipboard. The static capturing flag lets only one capture run at a time. It is cleared when the
 * component is not showing, when either method throws, and at the end of decorateAndSave.
 */
package org.ng.exocharts.desktop.benchmark2;

import app.notice.NotificationType;
import app.ui.Notifications;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.a_dto.util.CopyToClipBoard;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures.ClipboardSupport;
import org.ng.exocharts.desktop.utility.FileUtils;

public class ScreenshotTool {
    /**
     * Set by compareAndSet at the start of a capture; a call that finds it already true returns
     * without doing anything.
     */
    public static final AtomicBoolean capturing = new AtomicBoolean();

    public static void takeScreenshot(Component component, Component capableRootFrame) {
        try {
            if (!capturing.compareAndSet(false, true)) return;
            if (component == null || !component.isShowing()) {
                capturing.set(false);
                return;
            }

            // 1) Screenshot
            Robot robot = new Robot();
            // Screen coordinates are needed because Robot reads from the whole desktop, so
            // anything covering the component also appears in the image.
            Point locationOnScreen = component.getLocationOnScreen();
            BufferedImage image = robot.createScreenCapture(
                    new java.awt.Rectangle(locationOnScreen.x, locationOnScreen.y, component.getWidth(), component.getHeight())
            );
            // Ratio of captured pixels to component size. An 800-wide component captured as a
            // 1600-pixel image gives 2.0, which then scales the watermark font, the padding and
            // the strip height.
            double scaleFactor = (double) image.getWidth() / component.getWidth();

            // 2) Wasserzeichen (nur Text) – scaliert
            int watermarkHeight = (int) (capableRootFrame.getHeight() * scaleFactor);
            Graphics2D watermark = image.createGraphics();
            watermark.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            watermark.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            watermark.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            watermark.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

            // With a scale of 2.0 the font is 26 points and the padding is 16 pixels.
            Font font = new Font(Font.SANS_SERIF, Font.BOLD, (int) (13 * scaleFactor));
            watermark.setFont(font);
            FontMetrics fm = watermark.getFontMetrics();

            String text = "Exocharts.com";
            int padding = (int) (8 * scaleFactor);
            int textWidth = fm.stringWidth(text);
            int rectWidth = textWidth + 2 * padding;
            int rectHeight = watermarkHeight;

            // Places the strip flush with the right edge, starting at the top row.
            int rectX = image.getWidth() - rectWidth;
            int rectY = 0;

            Color bg = UIManager.getColor("Panel.background");
            // Rebuilding the color from its RGB parts makes it fully opaque.
            watermark.setColor(new Color(bg.getRed(), bg.getGreen(), bg.getBlue()));
            watermark.fillRect(rectX, rectY, rectWidth, rectHeight);

            Color fg = UIManager.getColor("Label.disabledForeground");
            watermark.setColor(new Color(fg.getRed(), fg.getGreen(), fg.getBlue()));
            int x = rectX + padding;
            // Centers the text line vertically in the strip: the spare space left after the line
            // height is halved, then the ascent moves from the line top to the baseline.
            int y = rectY + (rectHeight - fm.getHeight()) / 2 + fm.getAscent();
            watermark.drawString(text, x, y);
            watermark.dispose();

            // 3) Babypuder-Rand
            decorateAndSave(image, capableRootFrame);

        } catch (Exception e) {
            capturing.set(false);
            AppLogger2.logger.error(e);
        }
    }

    private static void decorateAndSave(BufferedImage image, Component capableRootFrame) {
        try {
            final int BORDER_WIDTH = 10;
            final int CORNER_RADIUS = 40;

            int imgW = image.getWidth();
            int imgH = image.getHeight();

            // temporärer Canvas (Rand + Hintergrund + Bild)
            BufferedImage tmp = new BufferedImage(imgW + BORDER_WIDTH * 2, imgH + BORDER_WIDTH * 2, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2dTmp = tmp.createGraphics();

            Color borderColor = UIManager.getColor("Component.accentColor");
            Color babyPowder = new Color(borderColor.getRed(), borderColor.getGreen(), borderColor.getBlue());

            Color bgColor = UIManager.getColor("Panel.background");
            Color exoDark = new Color(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue());

            g2dTmp.setColor(babyPowder);

            RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2dTmp.setRenderingHints(rh);

            g2dTmp.setComposite(AlphaComposite.Src);
            // Src writes an opaque rounded rectangle exactly over the image area, and pixels
            // outside its rounded corners stay transparent.
            g2dTmp.fill(new RoundRectangle2D.Float(BORDER_WIDTH, BORDER_WIDTH, imgW, imgH, CORNER_RADIUS, CORNER_RADIUS));

            // SrcAtop paints only where the canvas is already opaque, so the background fill and
            // the screenshot are both clipped to the rounded shape.
            g2dTmp.setComposite(AlphaComposite.SrcAtop);
            g2dTmp.setColor(exoDark);
            g2dTmp.fillRect(BORDER_WIDTH, BORDER_WIDTH, imgW, imgH);
            g2dTmp.drawImage(image, BORDER_WIDTH, BORDER_WIDTH, null);
            g2dTmp.dispose();

            // finaler Canvas
            BufferedImage finalImage = new BufferedImage(imgW + BORDER_WIDTH * 2, imgH + BORDER_WIDTH * 2, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2dFinal = finalImage.createGraphics();

            RenderingHints rhFinal = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            rhFinal.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2dFinal.setRenderingHints(rhFinal);

            // Hintergrund in Randfarbe für die Ecken
            g2dFinal.setComposite(AlphaComposite.Src);
            g2dFinal.setColor(babyPowder);
            // Filling the whole final canvas with the accent color makes the margin and the
            // transparent corners of the rounded canvas show as the border.
            g2dFinal.fillRect(0, 0, imgW + BORDER_WIDTH * 2, imgH + BORDER_WIDTH * 2);

            // Bild darüber
            g2dFinal.setComposite(AlphaComposite.SrcOver);
            // SrcOver keeps the accent color wherever the rounded canvas is transparent.
            g2dFinal.drawImage(tmp, 0, 0, null);
            g2dFinal.dispose();

            // 4) Speichern + Clipboard
            FileUtils.assureFolder(AppLogger2.baseDir +"/screenshots");
            SimpleDateFormat dateFormatFolder = new SimpleDateFormat("yyyy-MM");
            SimpleDateFormat dateFormatFile = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
            // Files go into one subfolder per month, named by the yyyy-MM pattern, and each file
            // name carries the time down to the second.
            String folder = dateFormatFolder.format(new Date());
            String today = dateFormatFile.format(new Date());
            FileUtils.assureFolder(AppLogger2.baseDir +"/screenshots/");
            FileUtils.assureFolder(AppLogger2.baseDir +"/screenshots/" + folder);
            String screenshotName = "exocharts_pro_" + today + ".png";
            String fullPath = "/screenshots/" + folder + "/" + screenshotName;
            ImageIO.write(finalImage, "png", new File(AppLogger2.baseDir + fullPath));

            // Queued onto the Swing event thread, so the notification is shown later; it is queued
            // before the clipboard step below runs.
            SwingUtilities.invokeLater(() -> {
                Notifications.Options builder = Notifications.options();
                builder.duration(3500);
                builder.location(SwingConstants.RIGHT, SwingConstants.BOTTOM).margin(40, 0, 0, 0);
                builder.line(SwingConstants.LEADING);
                Notifications.show(capableRootFrame, NotificationType.SUCCESS, "Image copied to clipboard, and saved to " + screenshotName + ".", builder);
            });

            // Clipboard failures are only logged, so the capturing flag is still cleared
            // afterwards.
            try {
                // Copies the image itself where the clipboard supports it. Otherwise, on a Mac ARM
                // machine with fallback support, it passes the saved file's path instead, and in
                // any other case nothing is copied.
                if (ClipboardSupport.isSupported()) {
                    CopyToClipBoard.setClipboard(finalImage);
                } else if (ClipboardSupport.isFallbackSupported()) {
                    if (ClipboardSupport.isMacArm()) {
                        CopyToClipBoard.setClipboardMacArm(AppLogger2.baseDir + fullPath);
                    }
                }
            } catch (Exception e) { AppLogger2.logger.error(e); }

            capturing.set(false);
        } catch (Exception e) {
            capturing.set(false);
            AppLogger2.logger.error(e);
        }
    }

    public static boolean isCapturing() { return capturing.get(); }
}
