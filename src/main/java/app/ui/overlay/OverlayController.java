package app.ui.overlay;

import app.ui.spec.ComponentSpec;

import java.awt.Component;

/**
 * Defines the contract for managing overlay components within a UI layer.
 * <p>
 * Provides methods for adding, removing, activating, deactivating, and managing
 * the lifecycle of overlay components. Also supports querying component presence,
 * revalidating layouts, and handling component creation with callbacks.
 * </p>
 */
public interface OverlayController {
	/**
	 * Adds a new component to the overlay with the given callback, specification, and ID.
	 *
	 * @param component The UI component to add.
	 * @param callback  The handler callback for the component.
	 * @param spec      The component specification.
	 * @param id        Unique identifier for the component.
	 */
	void addComponent(Component component, EntryHandler callback, ComponentSpec spec, String id);

	/**
	 * Removes a component entry from the overlay based on the event.
	 *
	 * @param event The overlay event containing the component to remove.
	 */
	void removeEntry(OverlayEvent event);

	/**
	 * Creates and registers a new dock window entry with the given properties.
	 *
	 * @param content  The UI component.
	 * @param callback The handler callback.
	 * @param spec     The component specification.
	 * @param id       Unique identifier.
	 * @return A DockWindow instance for the component entry.
	 */
	DockWindow createEntry(Component content, EntryHandler callback, ComponentSpec spec, String id);

	/**
	 * Attaches a handler to the component with the given ID.
	 *
	 * @param callback The handler callback to attach.
	 * @param id       The component ID.
	 */
	void attachHandler(EntryHandler callback, String id);

	/**
	 * Activates the overlay with the specified ID.
	 *
	 * @param id The component ID to activate.
	 */
	void activate(String id);

	/**
	 * Deactivates the overlay with the specified ID.
	 *
	 * @param id The component ID to deactivate.
	 */
	void deactivate(String id);

	/**
	 * Starts the handlers of all overlay entries managed by this controller.
	 */
	void startAll();

	/**
	 * Hides the overlay with the specified ID.
	 *
	 * @param id The component ID to hide.
	 */
	void hide(String id);

	/**
	 * Hides the handlers of all overlay entries managed by this controller.
	 */
	void stopAll();

	/**
	 * Checks if an overlay with the given ID exists.
	 *
	 * @param id The component ID to check.
	 * @return {@code true} if the component exists, otherwise {@code false}.
	 */
	boolean hasId(String id);

	/**
	 * Revalidates the host and all overlay components.
	 */
	void revalidateAll();
}
