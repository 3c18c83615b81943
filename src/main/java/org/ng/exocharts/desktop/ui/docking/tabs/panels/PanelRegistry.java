package org.ng.exocharts.desktop.ui.docking.tabs.panels;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.ng.exocharts.desktop.benchmark2.AuthListener;

/**
 * Thread-safe registry of panels keyed by id.
 * <p>
 * All operations are delegated to a {@link ConcurrentHashMap}.
 */
public final class PanelRegistry {

    /**
     * Static, so one map is shared by the whole application, keyed by service id.
     */
    private static final ConcurrentHashMap<Long, AuthListener> panels
            = new ConcurrentHashMap<>();

    private PanelRegistry() {}

    // ── Mutation ──────────────────────────────────────────────────────────

    public static AuthListener register(long serviceId, AuthListener panel) {
        // Returns the panel that was replaced, or null if there was none; the replaced panel is
        // not closed here.
        return panels.put(serviceId, panel);
    }

    public static AuthListener unregister(long serviceId) {
        return panels.remove(serviceId);
    }

    public static void clear() {
        panels.clear();
    }

    // ── Queries ───────────────────────────────────────────────────────────

    public static AuthListener find(long serviceId) {
        return panels.get(serviceId);
    }

    public static boolean contains(long serviceId) {
        return panels.containsKey(serviceId);
    }

    public static int size() {
        return panels.size();
    }

    public static Collection<AuthListener> all() {
        // Live view of the map, not a snapshot: later register and unregister calls show up in it.
        return panels.values();
    }

    public static void forEach(
            BiConsumer<Long, AuthListener> action) {
        panels.forEach(action);
    }

    // ── Bulk operations ───────────────────────────────────────────────────

    /**
     * Closes and removes every panel, ignoring failures of single panels.
     */
    public static void closeAll() {
        panels.forEach((id, panel) -> {
            if (!panels.remove(id, panel)) {
                return;
            }
            // Each close has its own try, so one failing panel does not stop the rest from
            // closing.
            try { panel.close(false); } catch (Exception ignored) {}
        });
    }

    /**
     * Closes and removes the panel matching {@code serviceId}.
     * If no panel is registered the call is a no-op.
     *
     * @param blocking passed through to
     *                 {@link AuthListener#close(boolean)}
     */
    public static void close(long serviceId, boolean blocking) {
        // Removed before closing, so the entry is gone even if close throws; among concurrent
        // callers only one gets the panel.
        AuthListener panel = panels.remove(serviceId);
        if (panel != null) {
            panel.close(blocking);
        }
    }
}
