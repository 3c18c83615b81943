/*
 * Immutable record of a connection's session times and its active flag.
 */
package org.ng.exocharts.desktop.adaptive;

record SessionState(int connectionId, long startTime, long endTime, long lastTime, boolean active) {
}
