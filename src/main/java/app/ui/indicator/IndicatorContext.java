package app.ui.indicator;

import app.ui.indicator.model.Body;
import app.ui.indicator.model.IndicatorLayout;

import lombok.Value;

/**
 * What an indicator shows and where: the text ("title::::text" gives a title), the window's state
 * that hosts it, its accent colours, theme, body and layout, how long it stays (milliseconds) and
 * the side of its accent line (SwingConstants.LEFT or RIGHT).
 */
@Value
public class IndicatorContext {
    String text;
    WindowIndicatorState host;
    IndicatorColors colors;
    IndicatorTheme theme;
    Body body;
    IndicatorLayout layout;
    int duration;
    int lineSide;
}
