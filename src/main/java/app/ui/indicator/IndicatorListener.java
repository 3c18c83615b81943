/*
 * Callbacks for changes to indicators, their style, visibility and host component, plus a key
 * check answered by a boolean.
 */
package app.ui.indicator;

import app.ui.indicator.model.IndicatorStyle;

import java.awt.Component;

public interface IndicatorListener {

    void onIndicatorAdded(Indicator indicator);
    void onIndicatorRemoved(Indicator indicator);
    void onReset();
    void onUpdate();
    void onStyleChanged(IndicatorStyle style);
    boolean handleKey(String key);
    void onHide();
    void onComponentChanged(Component component);
}
