package app.dock;

import app.ui.overlay.DockWindow;
import app.ui.layout.LayoutCalculator;
import app.dock.mode.LayoutMode;
import app.dock.panel.CompactPanel;
import app.dock.panel.ScaleInfo;
import app.style.PanelStyle;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Container;
import java.awt.Rectangle;

/**
 * Controls the behavior and layout of a single {@link DockPanel}.
 * Responsible for visibility, expand/compact state, and bounds computation.
 */
public class PanelController {

	/**
	 * Window that shows the panel while it is out of the container; may be null, in which case
	 * only the container changes.
	 */
	private DockWindow window;
	private DockPanel panel;

	private boolean expanded = true;
	private boolean visible = true;

	// Getters/Setters
	public void setWindow(DockWindow window) {
		this.window = window;
	}

	public DockWindow getWindow() {
		return window;
	}

	public DockPanel getPanel() {
		return panel;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * @return {@code true} if this panel is and should be visible based on user preferences.
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Updates the visibility of this panel based on user preferences.
	 *
	 * @param isVisible {@code true} if this panel is to be made visible.
	 */
	public void setPanelVisible(boolean isVisible) {
		visible = isVisible;

		if (panel != null)
			panel.setVisible(visible);

		panel.revalidate();
	}

	/**
	 * Constructs a controller for the given dock panel.
	 *
	 * @param panel The panel being controlled.
	 */
	public PanelController(DockWindow window, DockPanel panel) {
		this.window = window;
		this.panel = panel;
	}

	/**
	 * Responds to layout width changes.
	 * <p>
	 * If the available width does not support the panel’s content, this panel is swapped from the main docking
	 * container to the dedicated {@code DockWindow}.
	 *
	 * @param container            The container into which the panel is inserted/removed.
	 * @param availableSpaceX      X space available for layout
	 * @return {@code true} if the panel has been moved out of the container
	 */
	public boolean updateLayout(Container container, int availableSpaceX) {
		final Dockable2 dockable = panel.getDockable();

		final int elementGap = dockable.getGap();
		// The gap is UI-scaled only while the dockable is visible, e.g. a gap of 4 at scale 1.5
		// gives 6.
		final int minimumWidth = (dockable.isVisible()) ? UIScale.scale(elementGap) : elementGap;

		// Compact when the width is at or below that minimum, or when a COMPACT-mode panel is at a
		// non-unit scale.
		final boolean shouldCompact = (availableSpaceX <= minimumWidth) || shouldCompact(dockable);

		// The field holds the last compact decision and starts true, so the first call that need
		// not compact takes the re-add branch.
		if (shouldCompact != expanded) {
			if (shouldCompact) {
				// The owner is notified before the window is shown, and the window is refreshed
				// after.
				container.remove(panel);

				if (window != null) {
					if (window.getOwner() != null)
						window.getOwner().onShow();

					window.setVisible(true);
					window.refresh();
				}
			} else {
				if (window != null) {
					if (window.getOwner() != null)
						window.getOwner().onHide();

					window.setVisible(false);
					window.refresh();
				}

				// The panel is prepared before it goes back into the container, then given the
				// stored visibility so the user preference holds.
				panel.prepare();
				container.add(panel);

				panel.setVisible(visible);
			}

			expanded = shouldCompact;
			// The border and the dockable's visibility are on only while the panel sits in the
			// container.
			applyBorder(!expanded);
		}

		return expanded;
	}

	/**
	 * Determines whether the panel should be compacted based on layout mode and scale.
	 *
	 * @param dockable The dockable backing the panel.
	 * @return {@code true} if the panel should be compacted.
	 */
	private boolean shouldCompact(Dockable2 dockable) {
		// Only CompactPanel instances in COMPACT mode can compact on scale alone.
		return ((dockable instanceof CompactPanel)
						&& (((CompactPanel) dockable).getLayoutInfo().getMode() == LayoutMode.COMPACT))
						? !isUnitScale()
						: false;
	}

	/**
	 * Applies or removes a visual border from the panel.
	 *
	 * @param visible {@code true} to show the border, {@code false} to hide it.
	 */
	private void applyBorder(boolean visible) {
		// The border is touched only if the style defines one, but the dockable's visibility
		// always follows the flag.
		PanelStyle style = (panel.getSpec().getStyle());

		if (style.hasBorder()) {
			if (visible)
				panel.setBorder(style.getBorder());
			else
				panel.setBorder(null);
		}

		panel.getDockable().setVisible(visible);
	}

	/**
	 * Computes the panel's layout bounds using the panel's own scale.
	 *
	 * @param parent The parent container for layout computation.
	 * @return The computed bounds for the panel.
	 */
	public Rectangle computeBounds(Container parent) {
		return LayoutCalculator.compute(parent, null, panel, 1.0F, panel.getSpec().getScale());
	}

	/**
	 * @return true if the panel's scale factor is exactly 1
	 */
	public boolean isUnitScale() {
		var scale = ((ScaleInfo) panel.getSpec().getScale());
		// This is an exact float comparison, so 0.999f counts as non-unit and allows compacting.
		return !(scale.getFactor().getValue().floatValue() != 1.0f);
	}

	/**
	 * Refreshes the panel’s UI state based on the current visibility flag.
	 */
	public void refreshPanel() {
		// Unlike setPanelVisible, this does not revalidate.
		if (panel != null)
			panel.setVisible(visible);
	}
}
