package app.ui.indicator.model;

/**
 * Side an indicator slides in from: while it enters it is shifted by its own width towards that
 * side.
 */
public enum XDir {
    LEFT(-1f),
    RIGHT(1f);

    private final Offset offset;

    XDir(float x) {
        this.offset = new Offset(x, 0f);
    }

    public Offset getOffset() {
        return offset;
    }
}
