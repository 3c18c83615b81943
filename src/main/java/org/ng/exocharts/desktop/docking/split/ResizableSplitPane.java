package org.ng.exocharts.desktop.docking.split;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * Split pane that keeps its divider as a proportion of its size and remembers the pixel sizes of
 * its two sides, so window resizes can re-place the divider by the resize mode.
 */
public class ResizableSplitPane extends JSplitPane {

    private double dividerProportion = 0.5;
    private final DividerAnchor anchor = DividerAnchor.NONE;
    /** Pixel sizes of the left/top and right/bottom sides when the divider was last placed. */
    private int leadingInset;
    private int trailingInset;
    /** Set while the proportion still has to be applied once the pane has a size. */
    private boolean proportionPending;

    @Override
    public void updateUI() {
        setUI(new DividerSplitPaneUI());
        revalidate();
    }

    /**
     * Starts the layout: extra space is shared by the proportion, and the divider is placed at
     * the proportion as soon as the pane is laid out.
     */
    public void initLayout() {
        setResizeWeight(dividerProportion);
        proportionPending = true;
        revalidate();
    }

    public double getDividerProportion() {
        return dividerProportion;
    }

    /**
     * Sets how window resizes are shared (the resize weight). A proportion strictly between 0 and
     * 1 also becomes the divider position; 0 and 1 only pin one side's size.
     */
    public void setDividerProportion(double proportion) {
        setResizeWeight(Math.max(0.0, Math.min(1.0, proportion)));
        if (proportion <= 0.0 || proportion >= 1.0) {
            return;
        }
        dividerProportion = proportion;
        if (getSpan() - getDividerSize() <= 0) {
            proportionPending = true;
            return;
        }
        applyProportion();
    }

    public DividerAnchor getAnchor() {
        return anchor;
    }

    public int getLeadingInset() {
        return leadingInset;
    }

    public int getTrailingInset() {
        return trailingInset;
    }

    /** A side is collapsed when it is missing or hidden. */
    public boolean isCollapsed() {
        Component left = getLeftComponent();
        Component right = getRightComponent();
        return left == null || right == null || !left.isVisible() || !right.isVisible();
    }

    /** Expanded once the pane has been laid out with room for both sides. */
    public boolean isExpanded() {
        return getSpan() - getDividerSize() > 0;
    }

    /**
     * Lays the divider out again: in proportional mode it goes back to the proportion (unless it is
     * being dragged), then the pane is revalidated.
     */
    public void refreshLayout() {
        if (SplitDragSupport.getResizeMode() == ResizeMode.PROPORTIONAL
                && SplitDragSupport.getActiveSplit() != this
                && !isCollapsed() && isExpanded()) {
            applyProportion();
        }
        revalidate();
        repaint();
    }

    @Override
    public void doLayout() {
        super.doLayout();
        if (proportionPending && isExpanded()) {
            proportionPending = false;
            applyProportion();
        }
    }

    /** Takes the divider's current position as the proportion and side sizes (after a drag). */
    void storeDividerPosition() {
        int total = getSpan() - getDividerSize();
        if (total <= 0) {
            return;
        }
        double p = (double) getDividerLocation() / total;
        if (p > 0.0 && p < 1.0) {
            dividerProportion = p;
        }
        storeInsets();
    }

    private void applyProportion() {
        setDividerLocation((int) ((getSpan() - getDividerSize()) * dividerProportion));
        storeInsets();
    }

    private void storeInsets() {
        leadingInset = getDividerLocation();
        trailingInset = Math.max(0, getSpan() - getDividerSize() - leadingInset);
    }

    private int getSpan() {
        return getOrientation() == HORIZONTAL_SPLIT ? getWidth() : getHeight();
    }
}
