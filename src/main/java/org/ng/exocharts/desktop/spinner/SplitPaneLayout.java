package org.ng.exocharts.desktop.spinner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Layout manager that wraps another layout and opens a gap between the next
 * and previous buttons of the spinner.
 * <p>
 * Most layout methods delegate to the wrapped layout manager. The only custom
 * logic is in {@link #layoutContainer(Container)}, where the buttons are
 * shrunk after the delegate has laid them out.
 * </p>
 */
class SplitPaneLayout implements LayoutManager {

	// Wrapped layout manager used by the default implementations.
	final LayoutManager delegate;

	// Reference to the host spinner panes to access subcomponents.
	final SpinnerStyleUI panes;

	/**
	 * Create a decorator around {@code delegate}.
	 * 
	 * @param ui       the UI holding the next and previous buttons
	 * @param delegate the layout manager to delegate to for most operations
	 */
	SplitPaneLayout(SpinnerStyleUI ui, LayoutManager delegate) {
		// The delegate may be null, and every method checks it. The ui is read without a check, so
		// it must not be null.
		this.delegate = delegate;
		this.panes = ui;
	}

	/**
	 * Add the component named name to the layout
	 * 
	 * @param name the component's name
	 * @param comp the component to add
	 */
	@Override
	public void addLayoutComponent(String name, Component comp) {
		// Without a delegate, components are not tracked.
		if (delegate == null)
			return;
		delegate.addLayoutComponent(name, comp);
	}

	/**
	 * Remove the specified component from the layout.
	 * 
	 * @param comp the component to remove
	 */
	@Override
	public void removeLayoutComponent(Component comp) {
		if (delegate == null)
			return;
		delegate.removeLayoutComponent(comp);
	}

	/**
	 * Obtains the preferred layout size of the target container from the delegate.
	 * 
	 * @param parent The container for which to compute the preferred size.
	 * @return The preferred {@link Dimension} as reported by {@code delegate}, or
	 *         an empty size without a delegate.
	 */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		// Without a delegate the container reports a zero size.
		if (delegate == null)
			return new Dimension(0, 0);
		return delegate.preferredLayoutSize(parent);
	}

	/**
	 * Obtains the minimum layout size of the target container from the delegate.
	 * 
	 * @param parent The container for which to compute the minimum size.
	 * @return The minimum {@link Dimension} as reported by {@code delegate}, or an
	 *         empty size without a delegate.
	 */
	@Override
	public Dimension minimumLayoutSize(Container parent) {
		if (delegate == null)
			return new Dimension(0, 0);
		return delegate.minimumLayoutSize(parent);
	}

	/**
	 * Lay out children using the delegate, then shrink the next/previous buttons
	 * so that a gap of {@code numberOfSteps} pixels separates them.
	 * 
	 * @param parent the container to lay out
	 */
	@Override
	public void layoutContainer(Container parent) {
		// The delegate must run first. The shrink below adjusts the bounds it has just assigned,
		// and would be overwritten if done before it.
		if (delegate != null)
			delegate.layoutContainer(parent);
		// The gap is the spinner's count in pixels for a StyledSpinner, otherwise 1 pixel.
		int numberOfSteps = (parent instanceof StyledSpinner) ? ((StyledSpinner) parent).getCount() : 1;
		// Both buttons must exist before the gap can be split between them.
		if (panes.nextButton == null)
			return;
		if (panes.previousButton == null)
			return;
		Rectangle nextButtonBounds = panes.nextButton.getBounds();
		Rectangle previousButtonBounds = panes.previousButton.getBounds();
		// The next button loses half of the gap at its bottom, the previous button
		// loses the rest at its top.
		int barSegment = numberOfSteps / 2;
		// Integer division gives the next button the smaller half. A count of 5 takes 2 pixels off
		// the next button's height; a count of 1 takes none.
		panes.nextButton.setBounds(nextButtonBounds.x, nextButtonBounds.y, nextButtonBounds.width,
				nextButtonBounds.height - barSegment);
		// The top moves down by the remainder and the height shrinks by the same amount, so the
		// bottom edge stays in place. With a count of 5 that is 3 pixels. No lower bound is
		// applied, so a count larger than a button's height gives a negative height.
		panes.previousButton.setBounds(previousButtonBounds.x, previousButtonBounds.y + numberOfSteps - barSegment,
				previousButtonBounds.width, previousButtonBounds.height - numberOfSteps + barSegment);
	}
}
