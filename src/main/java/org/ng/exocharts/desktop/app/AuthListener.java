/*
 * Receives notice when an authentication attempt starts, finishes, or fails with a message.
 */
package org.ng.exocharts.desktop.app;

public interface AuthListener {
    public void onStart();
    public void onDone();
    public void onError(String msg);
}
