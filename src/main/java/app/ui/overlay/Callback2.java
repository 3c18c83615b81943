package app.ui.overlay;

/**
 * Handler of an overlay entry: bound to the entry's id when the entry is created, then started,
 * stopped or hidden through the overlay; attached handlers follow it.
 */
public interface Callback2 extends Lifecycle {
    void bind(String id);

    void attach(Callback2 handler);

    void hide();
}
