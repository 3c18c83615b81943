/*
 * Abstract Swing icon whose subclass paints each frame from a progress fraction set by a FlatLaf
 * Animator. start() builds the animator lazily from the overridable duration, easing and
 * resolution, with an IconAnimationTarget that stores progress and repaints the last component
 * given to paintIcon. The stopped flag and the owner's visibility decide whether a finished cycle
 * starts again, from the target's end callback or from the next paint.
 */
package app.ui.indicator;

import com.formdev.flatlaf.util.Animator;
import com.formdev.flatlaf.util.CubicBezierEasing;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public abstract class AnimatedIcon implements Icon {

    final VisibilityCheck owner;
    private final int width;
    private final int height;
    Animator animator;
    boolean stopped;
    Component component;
    float progress;

    public AnimatedIcon(VisibilityCheck check, int width, int height) {
        this.owner  = check;
        this.width  = width;
        this.height = height;
    }

    protected int getDuration() {
        return 500;
    }

    protected Animator.Interpolator getEasing() {
        return CubicBezierEasing.STANDARD_EASING;
    }

    protected int getResolution() {
        return 10;
    }

    protected final Animator getAnimator() {
        return animator;
    }

    public void start() {
        if (animator == null) {
            animator = new Animator(getDuration(), new IconAnimationTarget(this));
            animator.setInterpolator(getEasing());
            animator.setResolution(getResolution());
        }
        if (animator.isRunning()) {
            animator.stop();
        }
        stopped = false;
        animator.start();
    }
    public void stop() {
        if (animator == null) return;
        if (!animator.isRunning()) return;
        // stopped is set before stop() so the end callback sees it and schedules no restart.
        stopped = true;
        animator.stop();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (c != component)  {
            component = c;
        }
        // A loop that ended while the owner was hidden starts again once the icon is painted.
        if (animator != null && !stopped && !animator.isRunning() && owner.isVisible()) animator.start();
        paintAnimated(c, g, x, y, progress);
    }
    protected abstract void paintAnimated(Component c, Graphics g, int x, int y, float progress);

    @Override
    public int getIconWidth() {
        // The constructor's width and height are unscaled pixels; both getters apply FlatLaf's
        // current UI scale.
        return UIScale.scale(width);
    }

    @Override
    public int getIconHeight() {
        return UIScale.scale(height);
    }
}
