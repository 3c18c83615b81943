package app.ui.indicator;

import com.formdev.flatlaf.util.Animator;

import java.awt.Component;
import java.util.Objects;

import javax.swing.SwingUtilities;

class IconAnimationTarget implements Animator.TimingTarget {
    final AnimatedIcon icon;

    IconAnimationTarget(AnimatedIcon icon) {
        this.icon = Objects.requireNonNull(icon);
    }

    @Override
    public void timingEvent(float fraction){
        icon.progress   = fraction;
        if (icon.component == null) return;
        icon.component.repaint();
    }

    /**
     * Restarts the animation on a later event-queue pass unless the owner is hidden or stop() was
     * called. The running check avoids a second start if something started it in between.
     */
    @Override
    public void end(){
        if (!icon.owner.isVisible() || icon.stopped) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            if(icon.animator == null || icon.animator.isRunning()) {
                return;
            }
            icon.animator.start();
        });
    }
}
