package org.ng.exocharts.desktop.app;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleIntegerProperty;

/**
 * Tells the parts that use the session bearer when it changes. They listen on refreshCount, which
 * goes up by one on every refresh, and on ready.
 */
public class BearerManager {

    public static final SimpleIntegerProperty refreshCount = new SimpleIntegerProperty();

    /**
     * Set once a data feed has finished its own login and can use the bearer.
     */
    public static final SimpleBooleanProperty ready = new SimpleBooleanProperty();

    /**
     * Called after a sign-in whose plan is still valid; every change listener of refreshCount
     * runs on the calling thread.
     */
    public static synchronized void notifyListenersRefresh() {
        refreshCount.set(refreshCount.get() + 1);
    }

    public static void markReady() {
        ready.set(true);
    }
}
