package app.ui.indicator.model;

import lombok.Value;

/**
 * Style chosen for the indicators of a theme.
 */
@Value
public class Selection {
    IndicatorStyle style;
}
