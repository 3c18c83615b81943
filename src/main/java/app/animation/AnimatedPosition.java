/*
 * Holds a 2D point that moves to a new target either at once or over a 350 ms eased animation,
 * repainting the given component on each frame. animateTo loads two FloatLerp ranges from the
 * current point to the target, and the animator callback writes the interpolated values into x and
 * y, which getX and getY read.
 */
package app.animation;

import com.formdev.flatlaf.util.Animator;
import com.formdev.flatlaf.util.CubicBezierEasing;

import java.awt.Component;

public class AnimatedPosition {

    public final Animator animator;
    private final FloatLerp xa = new FloatLerp();
    private final FloatLerp ya = new FloatLerp();
    private float x;
    private float y;

    public AnimatedPosition(Component c) {
        // Each tick gets a fraction f from 0 to 1 and overwrites x and y, so the point follows the
        // animation until it ends.
        animator = new Animator(350, f -> {
            x = xa.interpolate(f);
            y = ya.interpolate(f);
            c.repaint();
        });
        animator.setInterpolator(CubicBezierEasing.EASE);
    }

    public void animateTo(float x, float y, boolean animate) {

        int[] flags = FlowFlags.getFlags();

        // comparison result: 1 greater, 0 equal, -1 less or NaN
        float currentX = this.x;
        int state = currentX > x ? 1 : currentX == x ? 0 : -1;
        if (flags == null) {
            if (state == 0) {
                float currentY = this.y;
                // Only reached when x is unchanged; if y is unchanged too, the call returns
                // without touching the animator.
                state = currentY > y ? 1 : currentY == y ? 0 : -1;
                if (flags == null) {
                    if (state == 0) return;
                    xa.setRange(this.x, x);
                    ya.setRange(this.y, y);
                    // Records whether an earlier animation is still running, so it is stopped
                    // before a new one starts from the current point.
                    state = animator.isRunning() ? 1 : 0;
                }
            } else {
                xa.setRange(this.x, x);
                ya.setRange(this.y, y);
                state = animator.isRunning() ? 1 : 0;
            }
        }


        if (flags == null) {
            if (state != 0)
                animator.stop();
            state = animate ? 1 : 0;
        }

        if (state != 0) {
            animator.start();
            if (flags == null) return;
        }

        // Without animation, f=1 gives the target directly; from (0,0) to (10,5) the point jumps
        // straight to (10,5).
        this.x = xa.interpolate(1);
        this.y = ya.interpolate(1);

    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        if (FlowFlags.getFlags() == null) {
            // Stopping first keeps a running animation from overwriting the new x on its next
            // tick.
            if (animator.isRunning())
                animator.stop();
            this.x = x;
        }


        this.y = y;
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }
}
