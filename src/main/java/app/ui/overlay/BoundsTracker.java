package app.ui.overlay;

import app.ui.layout.LayoutCalculator;
import app.ui.model.Alignment;
import app.ui.spec.PanelStyle;
import app.ui.spec.SizeMode;
import app.ui.view.BoundsFactory;
import app.ui.view.ComponentBounds;
import app.ui.view.Constraints;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Tracks and manages bounds for child components within a container.
 * <p>
 * Applies sizing and panel-style constraints to all tracked components.
 * Layouts are recalculated using {@link LayoutCalculator}.
 * </p>
 */
public class BoundsTracker extends ComponentTracker {

	/**
	 * Creates a bounds tracker for the given container component.
	 *
	 * @param component The container whose children will be tracked.
	 */
	public BoundsTracker(Component component) {
		super(component);
	}

	/**
	 * Creates and returns a bounds item for the given component, applying size modes if necessary.
	 *
	 * @param component The child component to track.
	 * @return A {@link ComponentBounds} instance with appropriate sizing behavior.
	 */
	@Override
	protected ComponentBounds createItem(Component component) {
		// The cast comes first, so a child that is not a LayoutComponent throws ClassCastException
		// here.
		LayoutComponent c = (LayoutComponent) component;
		ComponentBounds bounds = super.createItem(component);
		if (c.getSpec().getSizeMode() != SizeMode.NONE)
			bounds = BoundsFactory.getInstance().wrap(bounds);
		return bounds;
	}

	/**
	 * Creates layout constraints for the given component based on its panel style settings.
	 *
	 * @param component The component to generate constraints for.
	 * @return The generated {@link Constraints}, or {@code null} if not applicable.
	 */
	@Override
	protected Constraints createConstraints(Component component) {
		if (!(component instanceof LayoutComponent)) return null;
		PanelStyle style = ((LayoutComponent) component).getSpec().getPanelStyle();
		return new Constraints(
				style.getAnchor(),
				style.getMargin(),
				style.getSize(),
				style.getPadding(),
				style.getBorder(),
				style.getOffset()
		);
	}

	/**
	 * Recalculates and applies bounds to all tracked items using {@link LayoutCalculator}.
	 */
	@Override
	protected void layoutItems() {
		if (items.isEmpty()) return;

		for (ComponentBounds item : items) {
			LayoutComponent layoutComponent = (LayoutComponent) item.getComponent();
			Alignment alignment = layoutComponent.getSpec().getAlignment();
			Rectangle oldRect = boundsOf(item);
			Dimension size = (oldRect == null ? null : oldRect.getSize());
			// Scale is 1.0, and the item's previous size, if any, is passed to the calculation.
			Rectangle r = LayoutCalculator.calculateBounds((Container) component, null, layoutComponent, 1.0F, alignment, size, true);

			int rw = r.width;
			int rh = r.height;
			// With a previous rectangle, position is offset by its origin and size becomes the
			// difference. For example, calculated 10,5 100x50 with old 2,3 80x40 gives 12,8 20x10.
			if (oldRect != null) {
				rw -= oldRect.width;
				rh -= oldRect.height;
				r.x += oldRect.x;
				r.y += oldRect.y;
			}
			item.setBounds(r.x, r.y, rw, rh);
		}
	}
}
