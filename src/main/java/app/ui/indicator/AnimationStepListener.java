/*
 * Runs on each timer tick. For every tracked item that has all four positions recorded, it
 * advances the applied top and left one step towards the target. It writes the new values back to
 * the animator's maps and to the item's bounds, keeping the component's current size. It stops the
 * timer once no item is left short of its target.
 */
package app.ui.indicator;

import app.ui.view.ComponentBounds;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One tick of the animator's timer: moves each item a step from its applied position towards its
 * target and stops the timer once every item is there.
 */
class AnimationStepListener implements ActionListener {
    private final SelectionIndicatorAnimator animator;

    AnimationStepListener(SelectionIndicatorAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean moving = false;
        for (ComponentBounds bounds : animator.getItems()) {
            Integer top = animator.topPositions.get(bounds);
            Integer left = animator.leftPositions.get(bounds);
            Integer targetTop = animator.targetTops.get(bounds);
            Integer targetLeft = animator.targetLefts.get(bounds);
            // An item missing any recorded position is skipped and does not keep the timer
            // running.
            if (top == null || left == null || targetTop == null || targetLeft == null) continue;
            if (top.equals(targetTop) && left.equals(targetLeft)) continue;
            int nextTop = SelectionIndicatorAnimator.stepTowards(top, targetTop);
            int nextLeft = SelectionIndicatorAnimator.stepTowards(left, targetLeft);
            animator.topPositions.put(bounds, nextTop);
            animator.leftPositions.put(bounds, nextLeft);
            Component c = bounds.getComponent();
            bounds.setBounds(nextLeft, nextTop, c.getWidth(), c.getHeight());
            // The ints are compared with the unboxed Integer targets, so moving stays true only
            // while some item is still short of its target after this step.
            moving |= nextTop != targetTop || nextLeft != targetLeft;
        }
        // An item that lands on its target during this tick lets the timer stop now rather than
        // after one more idle tick.
        if (!moving)
            animator.stopTimer();
    }
}
