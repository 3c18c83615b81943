/*
 * Acts as an OkHttp callback that compares the version string given at construction with bracketed
 * versions in the response body. Versions are packed as major*10000 + minor*100 + patch. When a
 * listed version is higher, it updates AppLogger2.versionLabel on the event thread with the new
 * version text, a hand cursor and a click listener, then sets the label holder to null. Request
 * failures are ignored, and the response is closed on every path.
 */
package org.ng.exocharts.desktop.app;

import java.awt.Cursor;
import java.io.IOException;

import javax.swing.JLabel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;

class VersionChecker implements Callback {
    final String url;

    VersionChecker(String urlToCheck) {
        url = urlToCheck;
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {}

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        String[] flags = AppLogger2.getFlags();
        var label = AppLogger2.versionLabel.get();

        // Without a label or flags there is nothing to update, so the response is closed and the
        // body is never read.
        if (label == null) { response.close(); return; }
        if (flags == null) { response.close(); return; }

        try {
            String currentApp = url;
            int overallVersion = 0;
            int count = 0;

            // major.minor.patch packed into one comparable number
            for (String t : currentApp.split("\\.")) {
                // Parts after the third are ignored and missing parts add nothing, so "2.3.14"
                // packs to 20314. A part that is not a number throws NumberFormatException, which
                // the catch below handles.
                count++;
                if (count == 1) overallVersion += Integer.parseInt(t) * 10000;
                if (count == 2) overallVersion += Integer.parseInt(t) * 100;
                if (count == 3) overallVersion += Integer.parseInt(t);
            }

            // The body is read once into a string and split on newlines. Only lines wrapped in
            // square brackets count, so "[2.4.0]" is read as 20400.
            var latestVersionsByRelease = response.body().string().split("\n");
            for (String latestVersionByRelease : latestVersionsByRelease) {
                count = 0;

                if (latestVersionByRelease == null) continue;

                if (latestVersionByRelease.startsWith("[") && latestVersionByRelease.endsWith("]")) {
                    String versionText = latestVersionByRelease.replace("[", "").replace("]", "");
                    int latestVersion = 0;
                    for (String t : versionText.split("\\.")) {
                        count++;
                        latestVersion  = count == 1   ? latestVersion + Integer.parseInt(t) * 10000
                                        :count == 2   ? latestVersion + Integer.parseInt(t) * 100
                                        :count == 3   ? latestVersion + Integer.parseInt(t) * 1
                                        :latestVersion;
                    }

                    // The first bracketed line above the current version wins, and the break stops
                    // the scan so at most one update is queued.
                    if (latestVersion > overallVersion) {
                        String current = url;
                        // The flags and label are read again on the event thread, since either may
                        // have changed after the response arrived.
                        SwingGL.invokeLater(() -> {
                            String[] uiFlags = AppLogger2.getFlags();
                            JLabel versionLabel = AppLogger2.versionLabel.get();
                            if (uiFlags != null) {
                                if (versionLabel == null) return;
                                AppLogger2.versionLabel.get().setText(" New version released: " + current + " -> " + versionText + "!");
                                AppLogger2.versionLabel.get().setCursor(new Cursor(Cursor.HAND_CURSOR));
                                AppLogger2.versionLabel.get().putClientProperty("FlatLaf.style", "foreground:$ExoYellow;");
                                AppLogger2.versionLabel.get().addMouseListener(new VersionLinkClickListener(this));
                                AppLogger2.versionLabel.get().revalidate();
                                versionLabel = AppLogger2.versionLabel.get();
                            }
                        versionLabel.repaint();
                        // Setting the holder to null makes later responses return early at the
                        // label check, so no second mouse listener is added.
                        AppLogger2.versionLabel.set(null); });
                        break;
                    }

                }
            }

            // The response is closed here, or in the catch below when an exception is thrown.
            response.close();
        } catch (IOException | NumberFormatException e) {
            // Covers reading the body and parsing the versions. The error is logged and the
            // response is still closed.
            AppLogger2.logger.error(e);
            response.close();
        }
    }
}
