package org.ng.exocharts.desktop.docking.split;

/**
 * Resize behavior modes for all dividers.
 */
public enum ResizeMode {

    /** Keep percentage dividers (proportional to total) */
    PROPORTIONAL,

    /** Top-left part absorbs all window resize (bottom-right uses fixed pixels) */
    TOP_LEFT_ABSORBS,

    /** Bottom-right part absorbs all window resize (top-left uses fixed pixels) */
    BOTTOM_RIGHT_ABSORBS,

    /** Split the resize between parts by weight */
    WEIGHT_BASED

}
