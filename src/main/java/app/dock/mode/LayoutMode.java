package app.dock.mode;

/**
 * How a dock panel lays out its content: in full, or compact (moved to its window when scaled).
 */
public enum LayoutMode {
    FULL,
    COMPACT
}
