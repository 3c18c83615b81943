package org.ng.exocharts.desktop.docking;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An AtomicBoolean with setValue as a setter-style alias.
 */
public class AtomicFlag extends AtomicBoolean {

    /**
     * Creates an {@link AtomicFlag} with the given initial value.
     *
     * @param initialValue the initial value
     */
    public AtomicFlag(boolean initialValue) {
        super(initialValue);
    }

    /**
     * Same as set(newValue): a volatile write.
     */
    public void setValue(boolean newValue) {
        super.set(newValue);
    }

    public void assign(boolean newValue) { set(newValue); }

    public void setRepaintNeeded(boolean newValue) { set(newValue); }
}
