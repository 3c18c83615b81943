package app.ui.overlay;

/**
 * Handler of an overlay entry: bound to the entry's id when the entry is created, then started,
 * stopped or hidden through the overlay; attached handlers follow it.
 */
public interface EntryHandler extends Lifecycle {
    void bind(String id);

    void attach(EntryHandler handler);

    void hide();
}
