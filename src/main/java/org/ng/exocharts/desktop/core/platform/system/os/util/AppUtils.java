package org.ng.exocharts.desktop.core.platform.system.os.util;

import com.formdev.flatlaf.util.SystemInfo;

/**
 * Which operating system the application runs on.
 */
public class AppUtils {

    public static boolean isMac() {
        return SystemInfo.isMacOS;
    }

    public static boolean isWindows() {
        return SystemInfo.isWindows;
    }
}
