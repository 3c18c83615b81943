package org.ng.exocharts.desktop.ui.account;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Tells its listeners that the value of an input (a price, a quantity) has changed; the event's
 * source is the input.
 */
public class ChangeSource {
    private final EventListenerList listeners = new EventListenerList();
    private final ChangeEvent event;

    public ChangeSource(Object source) {
        this.event = new ChangeEvent(source);
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(ChangeListener.class, listener);
    }

    public void fireChange() {
        for (ChangeListener listener : listeners.getListeners(ChangeListener.class))
            listener.stateChanged(event);
    }
}
