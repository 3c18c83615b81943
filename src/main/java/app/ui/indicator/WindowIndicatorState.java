package app.ui.indicator;

import app.ui.align.VerticalEdge;
import app.ui.indicator.model.IndicatorStyle;
import app.ui.indicator.model.Location;
import app.ui.indicator.model.Selection;
import app.ui.indicator.model.StyleVariant;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The indicators of one window: they are tracked, stacked and slid by a SelectionIndicatorAnimator
 * over the window. The state leaves the registry's map when its window is closed.
 */
public class WindowIndicatorState implements IndicatorListener {
    private final SelectionIndicatorAnimator animator;
    private final List<Indicator> indicators = new ArrayList<>();
    private IndicatorTheme theme = new IndicatorTheme(IndicatorTheme.Variant.DEFAULT,
            new Selection(new IndicatorStyle(StyleVariant.OUTLINE, 1, null, null, UIManager.getColor("Component.borderColor"), 10)),
            new Location(SwingConstants.RIGHT, VerticalEdge.TOP));
    private boolean enabled = true;

    WindowIndicatorState(Map<Window, WindowIndicatorState> states, Window window) {
        this.animator = new SelectionIndicatorAnimator(window);
        if (window != null) {
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    window.removeWindowListener(this);
                    animator.uninstallListeners();
                    animator.stopTimer();
                    states.remove(window);
                }
            });
        }
    }

    /** Theme of the window's indicators; each indicator takes it with its own location. */
    public IndicatorTheme getTheme() {
        return theme;
    }

    /** While disabled, indicators handed in are not shown. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onIndicatorAdded(Indicator indicator) {
        if (!enabled) return;
        indicators.add(indicator);
        animator.addItem(indicator);
    }

    @Override
    public void onIndicatorRemoved(Indicator indicator) {
        if (indicators.remove(indicator))
            animator.removeItem(indicator);
    }

    /** Closes every indicator. */
    @Override
    public void onReset() {
        for (Indicator indicator : new ArrayList<>(indicators)) {
            if (indicator instanceof IndicatorPanel) ((IndicatorPanel) indicator).close();
            else onIndicatorRemoved(indicator);
        }
    }

    /** Lays the indicators out again. */
    @Override
    public void onUpdate() {
        relayout();
    }

    /** Later indicators take the style. */
    @Override
    public void onStyleChanged(IndicatorStyle style) {
        theme = theme.withSelection(new Selection(style));
    }

    /** Escape closes the newest indicator. */
    @Override
    public boolean handleKey(String key) {
        if (!"ESCAPE".equals(key) || indicators.isEmpty()) return false;
        Indicator newest = indicators.get(indicators.size() - 1);
        if (newest instanceof IndicatorPanel) ((IndicatorPanel) newest).close();
        else onIndicatorRemoved(newest);
        return true;
    }

    /** Closes every indicator, as the window's indicators are no longer wanted. */
    @Override
    public void onHide() {
        onReset();
    }

    @Override
    public void onComponentChanged(Component component) {
        relayout();
    }

    private void relayout() {
        if (animator.getComponent() != null && animator.getComponent().isShowing())
            animator.layoutItems();
    }
}
