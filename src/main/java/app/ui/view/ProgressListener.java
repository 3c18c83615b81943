/*
 * Single-method callback taking a float progress, called by ToggleAnimation.
 */
package app.ui.view;

public interface ProgressListener {

    void onProgress(float progress);
}
