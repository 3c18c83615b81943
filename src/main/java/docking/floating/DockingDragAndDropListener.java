package docking.floating;

/**
 * Shared state read by the temporary floating frame of a dragged tab.
 */
public class DockingDragAndDropListener {

    /**
     * Null: the frame is then placed at its source and shown.
     */
    public static String[] currentState() {
        return null;
    }
}
