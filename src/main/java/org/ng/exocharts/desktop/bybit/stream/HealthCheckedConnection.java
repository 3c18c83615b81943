/*
 * Keeps a process-wide set of connections and runs each one's health check on demand.
 */
package org.ng.exocharts.desktop.bybit.stream;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.app.AppLogger2;

public interface HealthCheckedConnection {

    void checkHealth();

    String getName();

    // Connections currently registered for health checks
    Set<HealthCheckedConnection> connections = ConcurrentHashMap.newKeySet();

    /**
     * An exception from one check is logged, and the loop carries on with the remaining
     * connections.
     */
    static void checkConnectionHealth() {
        for (HealthCheckedConnection conn : connections) {
            try {
                conn.checkHealth();
            } catch (Exception e) {
                AppLogger2.logger.error("Error in checkConnectionHealth for " + conn.getClass().getSimpleName(), new Object[]{e});
            }
        }
    }

    /**
     * Because connections is a set, registering the same connection again has no effect.
     */
    default void register() {
        connections.add(this);
    }

    default void unregister() {
        connections.remove(this);
    }
}
