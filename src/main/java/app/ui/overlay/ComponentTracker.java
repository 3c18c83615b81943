package app.ui.overlay;

import app.ui.view.BoundsFactory;
import app.ui.view.ComponentBounds;
import app.ui.view.Constraints;
import app.ui.view.SizedBounds;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks components within a container and manages their bounds and visibility.
 * <p>
 * Provides APIs to add, remove, and layout components while listening to component
 * and hierarchy events to update layout automatically.
 * </p>
 */
public abstract class ComponentTracker {
	/** The top-level component this tracker is bound to. */
	protected Component component;

	/** List of tracked child component bounds. */
	protected List<ComponentBounds> items;

	/**
	 * While this is false only the hierarchy listener ignores events. The window and bounds
	 * listeners are not gated by it.
	 */
	private boolean active = true;
	private HierarchyListener hierarchyListener;
	private HierarchyBoundsListener hierarchyBoundsListener;
	private ComponentListener componentListener;

	/**
	 * Creates a new ComponentTracker and installs necessary listeners.
	 *
	 * @param component The top-level component to track.
	 */
	public ComponentTracker(Component component) {
		this.component = component;
		this.items = new ArrayList<>();
		installOwner();
	}

	/**
	 * Creates and returns a {@link ComponentBounds} wrapper for the given child component.
	 *
	 * @param component The child component to track.
	 * @return The created {@link ComponentBounds}.
	 */
	protected ComponentBounds createItem(Component component) {
		// Every item is created with origin 0, 0 relative to the tracked component.
		return BoundsFactory.getInstance().create(this.component, component, createConstraints(component), 0, 0);
	}

	/**
	 * Adds a new child component to the tracker and triggers layout if visible.
	 *
	 * @param component The child component to track.
	 * @return The created {@link ComponentBounds} for this component.
	 */
	public ComponentBounds addItem(Component component) {
		ComponentBounds item = createItem(component);
		items.add(item);
		requestLayout();
		// onShow is called right away only if the owner is already showing.
		if (this.component.isShowing()) item.onShow();
		return item;
	}

	/**
	 * Removes a tracked child component and its associated bounds.
	 *
	 * @param component The child component to remove.
	 */
	public void removeItem(Component component) {
		// Only the first item with this exact component instance is removed. The break is required
		// because the for-each would throw ConcurrentModificationException after the remove.
		for (ComponentBounds item : items) {
			if (item.getComponent() == component) {
				item.dispose();
				items.remove(item);
				requestLayout();
				break;
			}
		}
	}

	/**
	 * Returns whether the tracker contains no items.
	 *
	 * @return {@code true} if there are no tracked items.
	 */
	public boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * Returns the list of tracked component bounds.
	 *
	 * @return The list of items.
	 */
	public List<ComponentBounds> getItems() {
		// This returns the live list, so edits bypass requestLayout.
		return items;
	}

	/**
	 * Returns the top-level component being tracked.
	 *
	 * @return The tracked component.
	 */
	public Component getComponent() {
		return component;
	}

	/**
	 * Requests layout of all tracked items if the component is showing.
	 */
	protected void requestLayout() {
		// Layout is skipped while hidden. propagateVisibility(true) from the hierarchy listener
		// triggers it once the owner shows.
		if (!component.isShowing()) return;
		layoutItems();
	}

	/**
	 * Sets the visibility of all tracked items and triggers layout.
	 *
	 * @param visible {@code true} to make items visible, {@code false} to hide them.
	 */
	protected void propagateVisibility(boolean visible) {
		for (ComponentBounds item : items) {
			item.setVisible(visible);
		}
		requestLayout();
	}

	/**
	 * Creates layout constraints for the given child component.
	 *
	 * @param comp The child component.
	 * @return The constraints to apply.
	 */
	protected abstract Constraints createConstraints(Component comp);

	/**
	 * Computes and applies the bounds of all tracked items.
	 */
	protected abstract void layoutItems();

	/**
	 * Retrieves the rectangular bounds of a {@link ComponentBounds} if available.
	 *
	 * @param item The component bounds item.
	 * @return The {@link Rectangle} bounds, or {@code null} if not available.
	 */
	public static Rectangle boundsOf(ComponentBounds item) {
		// Only SizedBounds carries a rectangle. For other items layoutItems uses the calculated
		// bounds unchanged.
		if (item instanceof SizedBounds) return ((SizedBounds) item).getRectangle();
		return null;
	}

	/**
	 * Installs a component listener when the tracked component is a window,
	 * otherwise hierarchy listeners for visibility and bounds changes.
	 */
	public void installOwner() {
		if (component == null) return;

		// Windows get only the component listener. The early return skips the hierarchy listeners.
		if (component instanceof Window) {
			componentListener = new TrackerComponentListener(this);
			component.addComponentListener(componentListener);
			return;
		}

		hierarchyListener = e -> {
			if (!active) return;
			// The changed component may be an ancestor, so the owner's own isShowing decides
			// whether visibility is propagated.
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0
					|| (e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
				if (e.getChanged().isShowing()) {
					if (component.isShowing()) propagateVisibility(true);
				} else if (!component.isShowing()) {
					propagateVisibility(false);
				}
			}
		};
		hierarchyBoundsListener = new TrackerBoundsListener(this);
		component.addHierarchyListener(hierarchyListener);
		component.addHierarchyBoundsListener(hierarchyBoundsListener);
	}

	/**
	 * Removes previously installed listeners.
	 */
	public void uninstallListeners() {
		if (component == null) return;
		if (componentListener != null) {
			component.removeComponentListener(componentListener);
			componentListener = null;
		}
		if (hierarchyListener != null) {
			component.removeHierarchyListener(hierarchyListener);
			hierarchyListener = null;
		}
		if (hierarchyBoundsListener != null) {
			component.removeHierarchyBoundsListener(hierarchyBoundsListener);
			hierarchyBoundsListener = null;
		}
	}

	/**
	 * Sets whether the tracker should actively listen to changes.
	 *
	 * @param active {@code true} to enable listeners, {@code false} to ignore them.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
}
