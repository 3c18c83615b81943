/*
 * Provides an always-on-top transparent window, 140 wide and 190 tall, whose content is a
 * MagnifierPanel. captureAt grabs a 15 by 15 screen square centered on a point using the owner's
 * robot. It stores the image and its center pixel's color in package fields that the panel reads
 * when painting. A repaint is requested only while the window is visible.
 */
package app.ui.colorpicker;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Objects;

import javax.swing.JWindow;

class MagnifierWindow extends JWindow {
    private static final int MAGNIFIER_SIZE = 140;
    private static final int HEADER_HEIGHT = 50;
    private static final int SAMPLE_SIZE = 15;
    /**
     * Holds the last captured square and the color of its center pixel, both null until the first
     * successful capture.
     */
    BufferedImage capture;
    Color pickedColor;
    final ColorPicker owner;
    MagnifierWindow(ColorPicker owner) {
        this.owner = Objects.requireNonNull(owner);
        setSize(MAGNIFIER_SIZE, MAGNIFIER_SIZE + HEADER_HEIGHT);
        setAlwaysOnTop(true);
        setBackground(new Color(0, 0, 0, 0));
        setContentPane(new MagnifierPanel(this));
    }

    void captureAt(Point mouseLoc) {
        try {
            // This is 7 for a sample of 15, so the square spans 7 pixels either side of the point
            // and the point lands at pixel (7, 7).
            int halfSample = SAMPLE_SIZE / 2;
            Rectangle captureRect = new Rectangle(
                    mouseLoc.x - halfSample,
                    mouseLoc.y - halfSample,
                    SAMPLE_SIZE,
                    SAMPLE_SIZE
            );

            capture = owner.robot.createScreenCapture(captureRect);
            pickedColor = new Color(capture.getRGB(halfSample, halfSample), true);
            // Fields are updated even while hidden, so the next paint shows the latest sample.
            if (!isVisible()) return;
            repaint();
        } catch (Exception e) {
            // 忽略错误
        }
    }


}
