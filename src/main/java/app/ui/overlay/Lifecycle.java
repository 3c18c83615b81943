package app.ui.overlay;

/**
 * Defines methods for starting and stopping a lifecycle.
 */
public interface Lifecycle {
	/** Starts the lifecycle process. */
	void start();

	/** Stops the lifecycle process. */
	void stop();
}
