package app.ui.indicator.model;

/**
 * How an indicator is framed: with no line, or with an outline of the style's width.
 */
public enum StyleVariant {
    PLAIN,
    OUTLINE
}
