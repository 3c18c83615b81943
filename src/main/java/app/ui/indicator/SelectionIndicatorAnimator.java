/*
 * Positions tracked indicator components in groups that share a theme location, stacking each
 * group from a base position, and animates moves between layouts. layoutItems drops stale entries
 * from the four position maps, orders the items (reversed when Notifications says so) and lays out
 * each group. Indicators still appearing are shifted by a slide offset that shrinks with their
 * progress. Settled ones keep their last drawn position while a 16 ms Swing timer, driven by an
 * AnimationStepListener, handles the move toward the stored targets; stepTowards computes an eased
 * per-tick step.
 */
package app.ui.indicator;

import app.ui.Notifications;
import app.ui.align.VerticalEdge;
import app.ui.indicator.model.StyleVariant;
import app.ui.indicator.model.XDir;
import app.ui.layout.LayoutCalculator;
import app.ui.overlay.ComponentTracker;
import app.ui.view.ComponentBounds;
import app.ui.view.ComponentUtils;
import app.ui.view.Constraints;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Timer;

public class SelectionIndicatorAnimator extends ComponentTracker {

    /**
     * Last drawn top per item; a value differing from targetTops means the item still has to move.
     */
    final Map<ComponentBounds, Integer> topPositions    = new HashMap<>();
    final Map<ComponentBounds, Integer> targetTops      = new HashMap<>();
    final Map<ComponentBounds, Integer> leftPositions   = new HashMap<>();
    final Map<ComponentBounds, Integer> targetLefts     = new HashMap<>();
    private Timer animationTimer;
    /**
     * Fraction of the remaining distance that stepTowards covers per tick.
     */
    private static final float SHIFT_RATIO = 0.18f;

    public SelectionIndicatorAnimator(Component component) {
        super(component);
    }

    @Override
    protected Constraints createConstraints(Component component) {
        // Only Indicator components get constraints; any other component yields null.
        if (!(component instanceof Indicator)) return null;
        var indicator   = (Indicator) component;
        var spec        = indicator.getSpec();
        var selection   = spec.getTheme().getSelection();
        // An outline-variant style reserves its outline width as margin; other variants use zero.
        int margin      = selection.getStyle().getVariant() == StyleVariant.OUTLINE ? selection.getStyle().getOutlineWidth() : 0;
        return new Constraints(
                selection.getStyle().getBackground(),
                selection.getStyle().getForeground(),
                selection.getStyle().getBorder(),
                margin,
                spec.getBody().getInsets(),
                selection.getStyle().getArc());
    }

    @Override
    public void layoutItems() {
        // With nothing tracked, the timer stops and all position state is cleared, so a later item
        // is placed directly instead of animating.
        if (items.isEmpty()) {
            stopTimer();
            topPositions.clear();
            targetTops.clear();
            leftPositions.clear();
            targetLefts.clear();
            return;
        }
        boolean reverseOrder = Notifications.isReverseOrder();
        ComponentBounds[] ordered = items.toArray(new ComponentBounds[items.size()]);
        if (reverseOrder) {
            // Arrays.asList is backed by the array copy, so this reverses the copy in place and
            // leaves items untouched.
            Collections.reverse(Arrays.asList(ordered));
        }

        Set<ComponentBounds> current = new HashSet<>(this.items);
        // Entries for components no longer tracked are dropped so the maps hold only current
        // items.
        topPositions.keySet().retainAll(current);
        targetTops.keySet().retainAll(current);
        leftPositions.keySet().retainAll(current);
        targetLefts.keySet().retainAll(current);
        List<List<ComponentBounds>> groups = groupComponents(ordered);
        // Layout each group separately
        for (var group : groups) {
            layoutGroup(group);
        }
    }

    private void layoutGroup(List<ComponentBounds> group) {
        if (group.isEmpty()) return;

        // y starts at 0 and takes the first visible indicator's computed y as the group's base;
        // each later indicator is stacked from there.
        int x = 0;
        int y = 0;
        boolean basePlaced = false;
        for (int index = 0; index < group.size(); index++) {
            var bounds      = group.get(index);
            var indicator   = (Indicator) bounds.getComponent();
            // Hidden indicators are skipped entirely and do not advance y.
            if (indicator.isHidden()) continue;
            var config      = indicator.getConfig();
            var alignment   = config.getLayout().align(component, indicator.getPlacement());
            boolean fromTop = config.getLayout().getAnchor().getVertical() == VerticalEdge.TOP;
            Rectangle currentBounds = boundsOf(bounds);
            // compSize stays null when boundsOf has no bounds for the item.
            Dimension compSize      = currentBounds != null ? currentBounds.getSize() : null;
            Rectangle newBounds     = LayoutCalculator.calculateBounds(
                    (Container) component,
                    null,
                    indicator,
                    1.0f,
                    alignment,
                    compSize,
                    true
            );
            // y is the reference position for the next component in the group
            if (!basePlaced) {
                y += newBounds.y;
                basePlaced = true;
            }
            newBounds.x = x + newBounds.x;
            newBounds.y = y;
            int w = newBounds.width;
            int h = newBounds.height;
            int animCurrentDx = 0;
            int animCurrentDy = 0;
            int offsetY = 0;
            if (currentBounds != null) {
                w -= currentBounds.width;
                h -= currentBounds.height;
                newBounds.x += currentBounds.x;
                offsetY = currentBounds.y;
            }
            // Handle animation progress
            float progress = indicator.getProgress();
            // Example: at progress 0.25 with slide offset (1, 0) and width 200, the indicator is
            // shifted 1 × 200 × 0.75 = 150 px along x; the shift reaches 0 at progress 1.
            if (progress < 1.0f) {
                XDir animDir = config.getLayout().getSlideDirection();
                var dims    = animDir.getOffset();
                float shiftX = dims.getX().floatValue();
                float shiftY = dims.getY().floatValue();
                animCurrentDx = (int) (shiftX * newBounds.width * (1.0f - progress));
                animCurrentDy = (int) (shiftY * newBounds.height * (1.0f - progress));
            }
            int animX = newBounds.x + animCurrentDx;
            int animY = y + offsetY + animCurrentDy;

            // While appearing, current and target are both set to the sliding position, so the
            // timer has no gap to close and the item follows the slide itself.
            if (progress < 1.0f) {
                topPositions.put(bounds, animY);
                targetTops.put(bounds, animY);
                leftPositions.put(bounds, animX);
                targetLefts.put(bounds, animX);

                bounds.setBounds(animX, animY, w, h);
            } else {
                targetTops.put(bounds, animY);
                targetLefts.put(bounds, animX);

                // The first settled layout of an item places it at its target at once.
                if (!topPositions.containsKey(bounds)) {
                    topPositions.put(bounds, animY);
                    leftPositions.put(bounds, animX);

                    bounds.setBounds(animX, animY, w, h);
                } else {
                    // Keep the current position; the timer moves it towards the target
                    int currentTop  = topPositions.get(bounds);
                    int currentLeft = leftPositions.get(bounds);

                    bounds.setBounds(currentLeft, currentTop, w, h);

                    // A differing target starts the timer only if it is not already running.
                    if (currentTop != animY || currentLeft != animX) {
                        if (!isAnimating()) {
                            startTimer();
                        }
                    }
                }
            }
            int margin = ComponentUtils.getMargin(config);
            // Example: height 60, spacing 8 and margin 2 at UI scale 1.5 give 60 + 15 = 75; it is
            // added when anchored to the top edge and subtracted otherwise, so the stack grows
            // away from its anchor.
            int step = newBounds.height + UIScale.scale(config.getLayout().getSpacing() + margin);

            if (fromTop) {
                y += step;
            } else {
                y -= step;
            }
        }
    }

    private boolean isAnimating() {
        return animationTimer != null && animationTimer.isRunning();
    }

    private void startTimer() {
        if (animationTimer == null) {
            // Created once and reused; 16 ms between ticks is roughly 60 updates a second.
            animationTimer = new Timer(16, new AnimationStepListener(this));
        }
        if (animationTimer.isRunning()) return;
        animationTimer.start();
    }

    final void stopTimer() {
        // Does nothing when the timer was never created or is idle.
        if (animationTimer == null) return;
        if (!animationTimer.isRunning()) return;
        animationTimer.stop();
    }

    /**
     * Moves by 18% of the remaining distance, rounded, at least 1 px, clamped at the target. From
     * 0 to 100: 18. From 95 to 100: 5 × 0.18 = 0.9 rounds to 1, giving 96. From 0 to 2: 0.36
     * rounds to 0, forced to 1.
     */
    static int stepTowards(int from, int to) {
        if (from == to) return to;
        int delta = to - from;
        int step = Math.round(delta * SHIFT_RATIO);
        if (step == 0) step = delta > 0 ? 1 : -1;
        int next = from + step;
        if (delta > 0 && next > to) return to;
        if (delta < 0 && next < to) return to;
        return next;
    }

    /**
     * Each item joins the first group whose first member's theme location it matches, else starts
     * a new group; order within and between groups follows the ordered array, so reversal carries
     * through.
     */
    private List<List<ComponentBounds>> groupComponents(ComponentBounds[] ordered) {
        List<List<ComponentBounds>> groups = new ArrayList<>();
        for (var bounds : ordered) {
            var indicator = (Indicator) bounds.getComponent();
            boolean added = false;
            for (var group : groups) {
                if (group == null) continue;
                if (group.isEmpty()) continue;
                var other = (Indicator) group.get(0).getComponent();
                if (indicator.isAtLocation(other.getSpec().getTheme().getLocation())) {
                    group.add(bounds);
                    added = true;
                    break;
                }
            }
            if (!added) {
                var group = new ArrayList<ComponentBounds>();
                group.add(bounds);
                groups.add(group);
            }
        }
        return groups;
    }
}
