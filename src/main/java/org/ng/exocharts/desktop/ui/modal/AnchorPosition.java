package org.ng.exocharts.desktop.ui.modal;

/**
 * Alignment fractions along one axis, 0 for start edges, 0.5 for the centre and 1 for end edges;
 * vertical and horizontal names share the same values.
 */
public enum AnchorPosition {
    TOP(0.0f),
    CENTER(0.5f),
    BOTTOM(1.0f),
    LEFT(0.0f),
    RIGHT(1.0f),
    LEADING(0.0f),
    TRAILING(1.0f);

    private final float offset;

    AnchorPosition(float offset) {
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }
}
