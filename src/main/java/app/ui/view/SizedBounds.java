package app.ui.view;

import java.awt.Rectangle;

/**
 * Bounds whose holder is larger than the component: the rectangle is the component's offset in the
 * holder (x, y) and the holder's extra width and height.
 */
public interface SizedBounds {

    Rectangle getRectangle();
}
