package app.ui.indicator.model;

import app.ui.align.VerticalEdge;

import lombok.Value;

/**
 * Corner of the window an indicator sits at: horizontal is SwingConstants.LEFT or RIGHT.
 */
@Value
public class Location {
    int horizontal;
    VerticalEdge vertical;
}
