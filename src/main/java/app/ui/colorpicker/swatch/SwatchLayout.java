package app.ui.colorpicker.swatch;

import java.awt.Dimension;

/**
 * Sizes of a swatch grid in unscaled pixels: cell size, gap, row count for the preferred height
 * and the margin of the hover/selection ring.
 */
public class SwatchLayout {
    private final Dimension cellSize;
    private final int gap;
    private final int rows;
    private final int highlightMargin;

    public SwatchLayout(Dimension cellSize, int gap, int rows, int highlightMargin) {
        this.cellSize = cellSize;
        this.gap = gap;
        this.rows = rows;
        this.highlightMargin = highlightMargin;
    }

    public Dimension getCellSize() {
        return new Dimension(cellSize);
    }

    public int getGap() {
        return gap;
    }

    public int getRows() {
        return rows;
    }

    public int getHighlightMargin() {
        return highlightMargin;
    }
}
