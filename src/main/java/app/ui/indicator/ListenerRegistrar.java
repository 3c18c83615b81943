/*
 * Accepts Notifiable listeners through a single registration method.
 */
package app.ui.indicator;

public interface ListenerRegistrar {
    void addListener(Notifiable listener);
}
