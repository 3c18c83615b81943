/*
 * Lets the user drag an overlay and stores the result in its Alignment model. A press records the
 * press point on screen and, when ComponentBounds.flags() is non-zero and the left button is down,
 * a copy of the spec and the overlay's computed location. Each drag adds the mouse's screen
 * movement to that location, clamps it inside the reference area and saves the unscaled position.
 * Release turns values that started as Float fractions back into fractions of the padded area.
 * Subclasses supply the container, the component and fireChanged, which follows every model
 * update; drag and release read the fields set at press.
 */
package app.ui.view;

import app.ui.overlay.ComponentTracker;
import app.ui.overlay.LayoutComponent;
import app.ui.overlay.OverlayEvent;

import app.ui.layout.LayoutCalculator;
import app.ui.model.Alignment;

import com.formdev.flatlaf.ui.FlatUIUtils;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public abstract class WindowDragHandler extends MouseAdapter {

    private final OverlayEvent host;
    private final Alignment model;

    private SizeSpec startValues;
    private Point startOffset;
    private Point pressScreenPoint;

    public WindowDragHandler(OverlayEvent host) {
        this.host = host;
        this.model = host.getHandle().getAlignment();
    }

    private float clamp(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    private Dimension getPaddedSize() {
        Dimension size = host.getSize();
        if (host instanceof LayoutComponent) {
            Rectangle wholeBounds = ComponentTracker.boundsOf(((LayoutComponent) host).getTarget());
            if (wholeBounds != null) {
                size.width += wholeBounds.width;
                size.height += wholeBounds.height;
            }
        }
        return size;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // When ComponentBounds.flags() is zero, the start spec and offset keep their values from
        // an earlier press; only the press point is refreshed.
        if (ComponentBounds.flags() != 0) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            // Copied so release can tell which values setPosition replaced.
            startValues = new SizeSpec(model.getSpec());
            startOffset = LayoutCalculator.computeLocation(
                    getContainer(), getComponent(), model, getPaddedSize(), null);
        }
        pressScreenPoint = e.getLocationOnScreen();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            SizeSpec spec = model.getSpec();
            Number w = spec.getWidth();
            // Compared by reference with the press-time copy, so any new Number object counts as
            // changed even when its value is equal.
            boolean wChanged = w != startValues.getWidth();
            boolean widthRelative = wChanged ? startValues.getWidth() instanceof Float : false;
            Number h = spec.getHeight();
            boolean hChanged = h != startValues.getHeight();
            boolean heightRelative = hChanged ? startValues.getHeight() instanceof Float : false;
            // Returns unless a changed value started as a Float, since only those have to become
            // fractions again.
            if ((!wChanged || !widthRelative) && (!hChanged || !heightRelative)) {
                return;
            }

            Container container = getContainer();
            Component component = getComponent();
            boolean useComponent = useComponentBounds();

            // Usable area is the reference size minus the model's UI-scaled padding plus the
            // container's own insets.
            Insets padding = FlatUIUtils.addInsets(UIScale.scale(model.getPadding()), container.getInsets());
            Dimension refSize = useComponent ? component.getSize() : container.getSize();

            float usableW = refSize.width - (padding.left + padding.right);
            float usableH = refSize.height - (padding.top + padding.bottom);
            Number newW = spec.getWidth();
            Number newH = spec.getHeight();
            Dimension paddedSize = getPaddedSize();

            // Values that started out relative are turned back into fractions of the usable area
            if (wChanged && widthRelative) {
                float relativeW = UIScale.scale(newW.floatValue());
                // Example: scaled position 200, padded width 100 and usable width 500 give 200/500
                // + 100/500/2 = 0.5; results stay within 0 and 1.
                newW = clamp((relativeW / usableW) + (paddedSize.width / usableW / 2f), 0f, 1.0f);
            }
            if (hChanged && heightRelative) {
                float relativeH = UIScale.scale(newH.floatValue());
                newH = clamp((relativeH / usableH) + (paddedSize.height / usableH / 2f), 0f, 1.0f);
            }
            model.setPosition(newW, newH);
            fireChanged();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) {
            return;
        }

        Component component = useComponentBounds()
                ? getComponent()
                : getContainer();
        Point currentScreen = e.getLocationOnScreen();
        // The overlay can move only until its right and bottom edges reach those of the reference
        // component.
        int maxX = component.getWidth() - host.getWidth();
        int maxY = component.getHeight() - host.getHeight();

        // Start location plus the screen movement since the press, so the point grabbed inside the
        // overlay does not shift it.
        int newX = startOffset.x + (currentScreen.x - pressScreenPoint.x);
        int newY = startOffset.y + (currentScreen.y - pressScreenPoint.y);

        if (newX <= 0) {
            newX = 0;
        } else if (newX >= maxX) {
            newX = maxX;
        }

        if (newY <= 0) {
            newY = 0;
        } else if (newY > maxY) {
            newY = maxY;
        }

        // Pixel values are unscaled before storing; release scales them again before computing
        // fractions.
        model.setPosition(UIScale.unscale(newX), UIScale.unscale(newY));
        fireChanged();
    }

    protected abstract Container getContainer();

    protected abstract Component getComponent();

    protected abstract void fireChanged();

    private boolean useComponentBounds() {
        // True only in window mode when the component is not a RootPaneContainer; then the
        // component's bounds, not the container's, limit the drag and the release math.
        return model.isWindowMode() ? !(getComponent() instanceof RootPaneContainer) : false;
    }
}
