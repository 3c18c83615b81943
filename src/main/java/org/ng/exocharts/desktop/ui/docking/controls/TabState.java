/*
 * Holds a tab's fixed name and a set of public flags, each an AtomicBoolean so that different
 * threads can read and flip them; every flag starts false except closable and enabled.
 */
package org.ng.exocharts.desktop.ui.docking.controls;

import java.util.concurrent.atomic.AtomicBoolean;

public class TabState {
    private final String name;
    public AtomicBoolean docked = new AtomicBoolean(false);
    public AtomicBoolean floating = new AtomicBoolean(false);
    public AtomicBoolean maximized = new AtomicBoolean(false);
    public AtomicBoolean closable = new AtomicBoolean(true);
    public AtomicBoolean dirty = new AtomicBoolean(false);
    public AtomicBoolean locked = new AtomicBoolean(false);
    public AtomicBoolean enabled = new AtomicBoolean(true);
    public TabState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
