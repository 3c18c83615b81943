package docking.exception;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * A debug repaint manager that fails fast when a component on screen is changed outside the event
 * dispatch thread: the change throws an IllegalStateException in the thread that made it. A plain
 * repaint() call stays allowed from any thread, as Swing allows it.
 */
public class FailOnThreadViolationRepaintManager extends RepaintManager {

    /**
     * Makes a new instance the current repaint manager of the program.
     */
    public static FailOnThreadViolationRepaintManager install() {
        FailOnThreadViolationRepaintManager manager = new FailOnThreadViolationRepaintManager();
        RepaintManager.setCurrentManager(manager);
        return manager;
    }

    @Override
    public synchronized void addInvalidComponent(JComponent component) {
        checkThread(component);
        super.addInvalidComponent(component);
    }

    @Override
    public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
        checkThread(component);
        super.addDirtyRegion(component, x, y, w, h);
    }

    private static void checkThread(JComponent component) {
        if (SwingUtilities.isEventDispatchThread() || !component.isShowing())
            return;
        // The first caller below the repaint frames tells a direct repaint() call (allowed) from a
        // Swing setter that repaints for a change it made.
        boolean directRepaint = StackWalker.getInstance().walk(frames -> frames
                .dropWhile(f -> !f.getMethodName().equals("repaint"))
                .dropWhile(f -> f.getMethodName().equals("repaint"))
                .findFirst()
                .map(f -> !f.getClassName().startsWith("javax.swing.") && !f.getClassName().startsWith("java.awt."))
                .orElse(false));
        if (!directRepaint)
            throw new IllegalStateException("EDT violation: " + component.getClass().getName()
                    + " was changed on thread " + Thread.currentThread().getName());
    }
}
