package org.cef;

import java.util.Locale;

/**
 * STAND-IN for the patched browser host's OS check (no Chromium): the operating system from
 * os.name, typed by the first commit's OS$OSType.
 */
public class OS {
    private static OS$OSType osType = OS$OSType.OSUndefined;

    public static boolean isWindows() {
        return getOSType() == OS$OSType.OSWindows;
    }

    public static boolean isMacintosh() {
        return getOSType() == OS$OSType.OSMacintosh;
    }

    private static synchronized OS$OSType getOSType() {
        if (osType == OS$OSType.OSUndefined) {
            String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
            if (os.startsWith("windows")) {
                osType = OS$OSType.OSWindows;
            } else if (os.startsWith("linux")) {
                osType = OS$OSType.OSLinux;
            } else if (os.startsWith("mac")) {
                osType = OS$OSType.OSMacintosh;
            } else {
                osType = OS$OSType.OSUnknown;
            }
        }
        return osType;
    }
}
