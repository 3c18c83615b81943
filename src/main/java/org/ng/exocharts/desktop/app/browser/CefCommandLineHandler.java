/*
 * Edits Chromium's command line before CEF starts, and only for the main process. It appends each
 * configured entry of JCefClientSetup.chromiumSwitches. On macOS it also points CEF at its
 * framework, main bundle and helper executable. In dev mode these paths come from a jcef_app.app
 * bundle inside appDir. Otherwise they come from files beside appDir, with the main bundle two
 * directories up.
 */
package org.ng.exocharts.desktop.app.browser;

import java.io.File;

import org.cef.callback.CefCommandLine;
import org.cef.handler.CefAppHandlerAdapter;
import org.ng.exocharts.desktop.app.AppLogger2;

class CefCommandLineHandler extends CefAppHandlerAdapter {

    /**
     * Base directory from which every macOS bundle path below is resolved.
     */
    final File appDir;
    CefCommandLineHandler(String args[], File appDir)
    {
        super(args);
        this.appDir = appDir;
    }

    @Override
    public void onBeforeCommandLineProcessing(String processType, CefCommandLine commandLine) {
        boolean offScreenRendering = ExoBrowserLoader.isHeadless();

        // An empty or null process type means the main browser process, since subprocesses carry a
        // type.
        if (processType == null || processType.isEmpty()) {
            // Starts from isMac, so bundle paths are set only on macOS.
            boolean ready = JCefClientSetup.isMac;
            for (String switchRaw : JCefClientSetup.chromiumSwitches) {
                // Entries without a leading "--" are skipped silently.
                boolean isDashSwitch = switchRaw.startsWith("--");
                if (isDashSwitch) {
                    int eq = switchRaw.indexOf('=');
                    // An entry with no '=' becomes a bare switch, so "--disable-gpu" gives key
                    // "disable-gpu". An entry with '=' is split at it: for "--lang=en", eq is 6,
                    // giving key "lang" and value "en". An index of 0 cannot occur after the "--"
                    // prefix.
                    if (eq <= 0) {
                        String key = switchRaw.substring(2);
                        commandLine.appendSwitch(key);
                    } else {
                        String key = switchRaw.substring(2, eq);
                        String value = switchRaw.substring(eq + 1);
                        commandLine.appendSwitchWithValue(key, value);
                    }
                }
            }


            // macOS bundle paths
            if (ready) {

                boolean devMode = AppLogger2.devMode;
                if (devMode) {

                    // DEV MODE PATHS
                    File frameworkPath = new File(appDir, "jcef_app.app/Contents/Frameworks/Chromium Embedded Framework.framework");
                    File bundlePath = new File(appDir, "jcef_app.app");
                    File subprocessPath = new File(appDir, "jcef_app.app/Contents/Frameworks/jcef Helper.app/Contents/MacOS/jcef Helper");

                    commandLine.appendSwitchWithValue("framework-dir-path", frameworkPath.getAbsolutePath());
                    commandLine.appendSwitchWithValue("main-bundle-path", bundlePath.getAbsolutePath());
                    commandLine.appendSwitchWithValue("browser-subprocess-path", subprocessPath.getAbsolutePath());
                }
                if (!devMode) {

                    // PROD MODE PATHS
                    commandLine.appendSwitchWithValue("framework-dir-path", new File(appDir, "Chromium Embedded Framework.framework").getAbsolutePath());
                    // main bundle is two levels above the app directory
                    commandLine.appendSwitchWithValue("main-bundle-path", appDir.getParentFile().getParentFile().getAbsolutePath());
                    commandLine.appendSwitchWithValue("browser-subprocess-path", new File(appDir, "Exocharts Worker.app/Contents/MacOS/Exocharts Worker").getAbsolutePath());

                }
            }

            // The count is the size of the whole configured list, including entries skipped for
            // lacking the "--" prefix.
            System.out.println("Chromium switches : " + JCefClientSetup.chromiumSwitches.size() + " applied");

        }
    }
}
