/*
 * Runs a FlatLaf Animator when the expanded state flips and reports an eased progress to the
 * listener, rising while expanding and falling while collapsing. A flip during a run restarts from
 * the mirrored point for the remaining share of the duration.
 */
package app.ui.view;

import com.formdev.flatlaf.util.Animator;
import com.formdev.flatlaf.util.CubicBezierEasing;

public class ToggleAnimation {

    private final int durationMillis;
    private final ProgressListener listener;

    private boolean expanded;
    private float progress;
    private Animator animator;
    private float startProgress;

    public ToggleAnimation(ProgressListener listener) {
        this(250, listener);
    }

    public ToggleAnimation(int durationMillis, ProgressListener listener) {
        this.durationMillis = durationMillis;
        this.listener = listener;
    }

    public void setExpanded(boolean expanded_) {
        if (this.expanded == expanded_) return;
        this.expanded = expanded_;

        if (animator == null) {
            // Created on the first change; the callback reads expanded and startProgress each time
            // it fires, so later calls steer the same animator.
            animator = new Animator(durationMillis, fraction -> {
                progress = startProgress + (1.0f - startProgress) * fraction;
                float displayed = expanded ? progress : 1.0f - progress;
                listener.onProgress(displayed);
            });
            animator.setInterpolator(CubicBezierEasing.EASE_IN_OUT);
        }

        startProgress = 0;
        int duration = durationMillis;
        if (animator.isRunning()) {
            animator.stop();
            // Example with 250 ms: reversing at progress 0.6 runs 150 ms from startProgress 0.4,
            // whose first report 1 - 0.4 = 0.6 matches the last one; a zero duration skips
            // starting.
            duration = (int) (progress * durationMillis);
            startProgress = 1.0f - progress;
        }
        if (duration > 0) {
            animator.setDuration(duration);
            animator.start();
        }
    }

    public Animator getAnimator() {
        return animator;
    }

    private float getProgress() {
        return progress;
    }
}
