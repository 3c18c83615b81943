/*
 * Lazily created shared registry holding one WindowIndicatorState per window and passing bulk
 * calls to every state. getState resolves a component to its window, or the component itself if it
 * is a window, and creates and stores a state on first request. refreshAll maps to onHide,
 * startAll to onReset and stopAll to onUpdate.
 */
package app.ui.indicator;

import app.ui.indicator.model.IndicatorStyle;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class WindowAnimationRegistry {

    private static WindowAnimationRegistry instance;
    private Map<Window, WindowIndicatorState> windowStates = new HashMap<>();

    private WindowAnimationRegistry() {
        // Private constructor to prevent instantiation
    }

    public static WindowAnimationRegistry getInstance() {
        if (instance == null) {
            instance = new WindowAnimationRegistry();
        }
        return instance;
    }

    public void refreshAll() {
        for (var state : windowStates.values()) {
            state.onHide();
        }
    }

    /**
     * Stops at the first state whose handleKey returns true; returns false when no states are
     * registered.
     */
    public boolean anyMatches(String key) {
        for (var state : windowStates.values()) {
            if (state.handleKey(key)) {
                return true;
            }
        }
        return false;
    }

    public void startAll() {
        windowStates.forEach((window, state) -> state.onReset());
    }
    public void applyStyleToAll(IndicatorStyle model) {
        windowStates.forEach((window, state) -> state.onStyleChanged(model));
    }

    public void stopAll() {
        windowStates.forEach((window, state) -> state.onUpdate());
    }

    public WindowIndicatorState getState(Component component) {
        // A component with no window ancestor gives a null window, which HashMap accepts as a key,
        // so all such components share one state.
        Window window = component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
        if (!windowStates.containsKey(window)) {
            WindowIndicatorState state = new WindowIndicatorState(this.windowStates, window);
            windowStates.put(window, state);
            return state;
        }
        return windowStates.get(window);
    }

    public void setEnabledAll(boolean b) {
        windowStates.forEach((window, state) -> state.setEnabled(b));
    }
}
