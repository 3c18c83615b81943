/*
 * Draws only a rounded, anti-aliased thumb in the scroll bar's foreground colour. The track is
 * left unpainted and both arrow buttons are EmptyButtons. With StyledComboBox's message cache
 * null, the thumb is inset 8 pixels at each end along the bar. With a cache present, the thumb is
 * narrowed by 16 pixels instead. After painting, a null key on AnyWebSocketMessage sets a new
 * cache.
 */
package org.ng.exocharts.desktop.ui.flat;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class ThinScrollBarUI extends BasicScrollBarUI {

    /**
     * Applies along the scrolling axis only; the minimum across the bar is 0.
     */
    private final int minThumbSize = 60;

    @Override
    protected Dimension getMinimumThumbSize() {
        if(scrollbar.getOrientation() == JScrollBar.VERTICAL){
            return new Dimension(0,minThumbSize);
        }
        else{
            return new Dimension(minThumbSize,0);
        }
    }

    @Override
    protected JButton createIncreaseButton(int orientation) {
        return new EmptyButton(this);
    }

    @Override
    protected JButton createDecreaseButton(int orientation) {
        return new EmptyButton(this);
    }

    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {

    }

    @Override
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        var messageCache = StyledComboBox.getMessageCache();
        Graphics2D g2d = (Graphics2D)g;

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Vertical example with no cache: bounds (0, 20, 10, 100) give y 28, width 6 and height
        // 84. Drawing at x+2 then leaves 2 pixels on each side.
        int x = thumbBounds.x;
        int y = thumbBounds.y;

        int width = thumbBounds.width-4;
        boolean i = messageCache!=null;
        int height = thumbBounds.height;

        if(!i) {
            if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
                y += 8;
                height -= 16;
                if(i) {
                    x += 8;
                    width -= 16;
                }
            } else {
    
                // Horizontal bars get the 8-pixel inset at both ends along x; the height stays as
                // given.
                x += 8;
                width -= 16;
            }
        }
        else{
            // With a cache, the width shrinks by 16 but the thumb is not shifted.
            width-=16;
        }
        

        g2d.setColor(scrollbar.getForeground());
        int arcRadius = 10;
        g2d.fillRoundRect(x+2, y, width, height,arcRadius,arcRadius);

       
        if(AnyWebSocketMessage.getKey()==null){
            StyledComboBox.setMessageCache(new AnyWebSocketMessage[4]);
        }
    }
}
