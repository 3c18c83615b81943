package app.ui.indicator.model;

import lombok.Value;

/**
 * Direction of a slide as fractions of the indicator's width and height.
 */
@Value
public class Offset {
    Float x;
    Float y;
}
