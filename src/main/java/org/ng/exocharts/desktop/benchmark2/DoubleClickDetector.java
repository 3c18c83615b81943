/*
 * Turns a mouse press and release that lie a few screen pixels apart into a synthetic
 * MOUSE_CLICKED event posted to the system event queue. One global listener is held in a static
 * field and registered with the Toolkit for mouse events. Each press stores its screen point,
 * time, component and button, and the next release compares against that state and then clears it.
 * The static control methods are synchronized, while the per-press state is touched only from
 * event dispatch.
 */
package org.ng.exocharts.desktop.benchmark2;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

// Erzeugt ein MOUSE_CLICKED, wenn Drücken und Loslassen nur wenige Pixel auseinanderliegen (AWT meldet dann keinen Klick).
public class DoubleClickDetector implements AWTEventListener {
    /**
     * Upper bound for the release time minus the press time, in event milliseconds.
     */
    private static final long MAX_INTERVAL_MS = 500;
    private static final int DEFAULT_DISTANCE = 5;

    /**
     * Largest screen distance in pixels, inclusive, that still counts as a click.
     */
    private final int maxDistance;

    private Point lastPoint;
    private long lastTime;
    private Component lastComponent;
    private int lastButton;


    private static DoubleClickDetector instance;
    /**
     * Set by the first start call and never cleared, so later start calls return at once even
     * after stop; startWithDistance does not check it.
     */
    private static boolean started = false;

    private DoubleClickDetector(int maxDist) {
        this.maxDistance = maxDist;
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        startWithDistance(DEFAULT_DISTANCE);
    }

    public static synchronized void startWithDistance(int maxDistance) {
        // Unregisters any earlier listener first so only one instance receives events.
        if (instance != null) stop();
        instance = new DoubleClickDetector(maxDistance);
        Toolkit.getDefaultToolkit().addAWTEventListener(instance, AWTEvent.MOUSE_EVENT_MASK);
    }

    public static synchronized void stop() {
        if (instance != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(instance);
            instance = null;
        }
    }

    public static synchronized boolean isActive() {
        return instance != null;
    }

    /**
     * Returns -1 while no listener is registered.
     */
    public static synchronized int getMaxDistance() {
        return instance == null ? -1 : instance.maxDistance;
    }

    @Override
    public void eventDispatched(AWTEvent event) {
        if (!(event instanceof MouseEvent)) return;
        MouseEvent me = (MouseEvent) event;
        try {
            switch (me.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    recordPress(me);
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    checkDoubleClick(me);
                    break;
            }
        } catch (Exception ex) {
            // An exception drops the stored press so the next release cannot match stale data.
            ex.printStackTrace();
            reset();
        }
    }

    private void recordPress(MouseEvent me) {
        lastPoint = me.getLocationOnScreen();
        lastTime = me.getWhen();
        lastComponent = me.getComponent();
        lastButton = me.getButton();
    }

    private void checkDoubleClick(MouseEvent me) {
        try {
            // A release with no recorded press, or one on another component or with another
            // button, posts nothing.
            if (lastPoint == null || lastComponent == null) { reset(); return; }
            if (lastComponent != me.getComponent() || lastButton != me.getButton()) { reset(); return; }
            long dt = me.getWhen() - lastTime;
            if (dt > MAX_INTERVAL_MS) { reset(); return; }
            Point p = me.getLocationOnScreen();
            double dist = lastPoint.distance(p);
            // A press at (100,100) and a release at (103,104) give distance 5, which passes with
            // the default of 5; (104,104) gives about 5.66 and posts nothing. Zero distance is
            // excluded, which leaves a motionless click to AWT.
            if (dist > 0.0 && dist <= maxDistance) {
                postDoubleClick(me);
            }
        } finally {
            // Runs on every path, so each release consumes the stored press.
            reset();
        }
    }

    private void postDoubleClick(MouseEvent orig) {
        try {
            // Copies the release event's component-relative position, modifiers, click count and
            // button. The new MOUSE_CLICKED comes back through eventDispatched, but the switch
            // ignores it.
            MouseEvent dc = new MouseEvent(
                    orig.getComponent(),
                    MouseEvent.MOUSE_CLICKED,
                    orig.getWhen(),
                    orig.getModifiersEx(),
                    orig.getX(),
                    orig.getY(),
                    orig.getClickCount(),
                    orig.isPopupTrigger(),
                    orig.getButton()
            );
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(dc);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void reset() {
        lastPoint = null;
        lastTime = 0;
        lastComponent = null;
        lastButton = 0;
    }
}
