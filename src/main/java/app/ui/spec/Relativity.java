package app.ui.spec;

/**
 * What a relative alignment is placed in: the whole overlay (global), or the area of the component
 * it belongs to (contained).
 */
public enum Relativity {
    RELATIVE_GLOBAL,
    RELATIVE_CONTAINED
}
