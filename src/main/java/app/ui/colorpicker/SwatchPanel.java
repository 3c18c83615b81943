/*
 * Draws a grid of color swatches taken from a SwatchModel, sized by a SwatchLayout, and tells
 * ChangeListeners when a swatch inside the grid is selected. Cell rectangles are rebuilt from the
 * current width on every paint. So hit testing through indexAt, colorAt and cell repaints all use
 * the layout from the last paint. The package-visible hoverIndex and selectedIndex fields are
 * shared with the mouse handler registered in init.
 */
package app.ui.colorpicker;

import app.ui.colorpicker.swatch.SwatchModel;
import app.ui.colorpicker.swatch.SwatchLayout;

import com.formdev.flatlaf.util.ScaledEmptyBorder;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SwatchPanel extends JComponent {

    /**
     * Color swatch display panel with selection and hover highlight,
     * using FlatLaf scaling and a centered layout.
     */

    private SwatchModel model;

    /** Layout style for swatches */
    SwatchLayout layout;

    /**
     * Empty until the first paint. Before then, colorAt returns null, indexAt returns -1 and
     * repaintCell does nothing.
     */
    private final List<SwatchCell> cells = new ArrayList<SwatchCell>();

    /** Index of the currently hovered swatch */
    int hoverIndex = -1;

    /** Index of the currently selected swatch */
    int selectedIndex = -1;

    public SwatchPanel(SwatchModel model, SwatchLayout layout) {
        this.model = model;
        this.layout = layout;
        init();
    }

    private void init() {
        setBorder(new ScaledEmptyBorder(10, 10, 5, 10));
        // A single handler receives both button and motion events, so it can track hover as well
        // as clicks.
        SwatchMouseHandler handler = new SwatchMouseHandler(this);
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    public SwatchModel getModel() {
        return model;
    }

    /**
     * The cell list is not rebuilt here; the new model's colors appear in cells only at the next
     * paint.
     */
    public void setModel(SwatchModel newModel) {
        this.model = newModel;
        repaint();
        revalidate();
    }

    public SwatchLayout getSwatchLayout() {
        return layout;
    }

    /**
     * This overloads Container.setLayout rather than overriding it, because it takes a
     * SwatchLayout. It walks every ancestor: components are revalidated, a frame redoes its layout
     * and drops any fixed preferred size, and a dialog is packed to fit the new preferred height.
     */
    public void setLayout(SwatchLayout newLayout) {
        this.layout = newLayout;
        repaint();
        revalidate();
        // propagate the size change up the hierarchy
        for (Container c = getParent(); c != null; c = c.getParent()) {
            if (c instanceof JComponent) {
                ((JComponent) c).revalidate();
                ((JComponent) c).repaint();
            }
            if (c instanceof JFrame) {
                ((JFrame) c).doLayout();
                ((JFrame) c).setPreferredSize(null);
            }
            if (c instanceof JDialog) {
                ((JDialog) c).pack();
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The old cell is repainted only when the index changes, but the new cell is always repainted
     * and the change fired. Reselecting the same index notifies listeners again. Moving from 2 to
     * -1 repaints cell 2 and fires nothing.
     */
    public void setSelectedIndex(int index) {

        int oldIndex = this.selectedIndex;
        this.selectedIndex = index;

        // repaint previous + new index
        if (oldIndex != index) {
            repaintCell(oldIndex);
        }
        repaintCell(index);
        fireChangeForIndex(index);
    }

    public Color colorAt(int index) {
        if (index < 0 || index >= cells.size()) {
            return null;
        }
        return cells.get(index).getColor();
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }

    /* Internal helpers */

    int indexAt(Point p) {
        // Linear scan that returns the first cell containing p, or -1 for the border, the gaps and
        // points past the last cell.
        for (SwatchCell cell : cells) {
            if (cell != null && cell.getBounds().contains(p)) {
                return cell.getIndex();
            }
        }
        return -1;
    }

    private void repaintCell(int index) {

        if (index < 0 || index >= cells.size()) {
            return;
        }

        // The region is widened by the scaled highlight margin. For example, margin 3 on a cell at
        // (10,10) sized 20x20 repaints (7,7) sized 26x26, which clears a highlight drawn outside
        // the cell.
        int margin = UIScale.scale(layout.getHighlightMargin());

        Rectangle r = cells.get(index).getBounds();
        repaint(r.x - margin, r.y - margin, r.width + margin * 2, r.height + margin * 2);
    }

    private void fireChangeForIndex(int index) {

        // Indices outside the current cells never notify listeners.
        if (index < 0 || index >= cells.size()) {
            return;
        }

        fireStateChanged(new ChangeEvent(this));
    }

    @Override
    protected void paintComponent(Graphics g) {
        buildCells();
        SwatchCell hoveredCell = null;
        SwatchCell selectedCell = null;
        // hovered and selected cells are painted last, on top of the others
        for (SwatchCell c : cells) {
            if (c != null) {
                // A cell that is both hovered and selected falls into the hovered branch and is
                // painted once. Otherwise the selected cell is painted last, on top of the hovered
                // one.
                if (c.isHovered())
                    hoveredCell = c;
                else if (c.isSelected())
                    selectedCell = c;
                else
                    c.paint(g);
            }
        }
        if (hoveredCell != null)
            hoveredCell.paint(g);
        if (selectedCell != null)
            selectedCell.paint(g);

        super.paintComponent(g);
    }

    /* Cell generation */

    private void buildCells() {

        Insets insets = getInsets();

        int x0 = insets.left;
        int y0 = insets.top;

        int availableWidth =
            getWidth() - (insets.left + insets.right);

        int gap = UIScale.scale(layout.getGap());
        Dimension size = UIScale.scale(layout.getCellSize());

        int count = model.getCount();

        // ---- Column calculation ----

        int columns = Math.max(1,
            (availableWidth + gap) /
            (size.width + gap));

        // center horizontally
        int totalGridWidth =
            columns * size.width +
            (columns - 1) * gap;

        // With availableWidth 200, gap 4 and cell width 20, columns = 204 / 24 = 8 and the grid
        // width is 160 + 28 = 188, so offsetX = 6. When even one column is wider than the space,
        // offsetX goes negative.
        int offsetX =
            (availableWidth - totalGridWidth) / 2;

        cells.clear();

        for (int i = 0; i < count; i++) {

            // Cells fill row by row, so index 9 with 8 columns lands at row 1, column 1.
            int row = i / columns;
            int col = i % columns;

            Color color = model.getColor(i);

            int x = x0 + offsetX +
                col * (size.width + gap);

            int y = y0 +
                row * (size.height + gap);

            cells.add(new SwatchCell(
                this,
                color,
                i,
                x,
                y,
                size.width,
                size.height));
        }
    }

    @Override
    public Dimension getPreferredSize() {

        // Height comes from the layout's row count, not the model's color count. The width is
        // fixed at 50, so the parent decides the real width.
        int rows = layout.getRows();

        int gap = UIScale.scale(layout.getGap());

        Insets insets = getInsets();

        // With 2 rows, cell height 20, gap 4 and insets 10 and 5 at scale 1, the height is 40 + 4
        // + 15 = 59.
        int height =
            rows * UIScale.scale(layout.getCellSize()).height +
            (rows - 1) * gap +
            insets.top +
            insets.bottom;

        return new Dimension(50, height);
    }

    /* ChangeListener support */

    public void fireStateChanged(ChangeEvent e) {

        Object[] listeners = listenerList.getListenerList();

        // The listener array stores class and listener in pairs, so the loop steps by two from the
        // end and notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {

            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(e);
            }
        }
    }
}
