package org.ng.exocharts.desktop.docking;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The listener pair each {@link BaseDialog2} registers for its maximized state. Weak keys, so a
 * disposed window drops out once it is no longer referenced.
 */
final class ListenerPairRegistry {

    static final Map<BaseDialog2, ListenerPair> pairs = new WeakHashMap<>();

    private ListenerPairRegistry() {
    }

    /**
     * Records whether the owner is maximized and lays the owner out again for its new state.
     */
    static void setFlag(BaseDialog2 owner, boolean maximized) {
        ListenerPair pair = pairs.get(owner);
        if (pair != null)
            pair.flagged = maximized;
        owner.updateLayout();
    }
}
