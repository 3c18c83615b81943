package org.ng.exocharts.desktop.docking;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The listener pair each {@link BaseFrame} registers for its maximized state. Weak keys, so a
 * disposed window drops out once it is no longer referenced.
 */
final class ListenerPairRegistry {

    static final Map<BaseFrame, ListenerPair> pairs = new WeakHashMap<>();

    private ListenerPairRegistry() {
    }

    /**
     * Records whether the owner is maximized and lays the owner out again for its new state.
     */
    static void setFlag(BaseFrame owner, boolean maximized) {
        ListenerPair pair = pairs.get(owner);
        if (pair != null)
            pair.flagged = maximized;
        owner.updateLayout();
    }
}
