/*
 * Single-method callback that takes a change signal with no arguments.
 */
package app.ui.indicator;

public interface Notifiable {

    void notifyChanged();
}
