package app.ui.align;

/**
 * Edge of an area that a stack of indicators starts from.
 */
public enum VerticalEdge {
    TOP,
    BOTTOM
}
