package org.ng.exocharts.desktop.benchmark2;

import java.awt.Taskbar;

import com.formdev.flatlaf.util.SystemInfo;

/**
 * Platform switches: which native features the running OS offers.
 */
public class ExoFeatures {

    /**
     * True on Windows, where the native file chooser is used instead of the AWT FileDialog.
     */
    public static boolean isClipboardSupportAvailable() {
        return ClipboardSupport.isSupported();
    }

    /**
     * True on macOS, where dialogs build their own title row under a transparent title bar.
     */
    public static boolean isCustomTitleBarEnabled() {
        return ClipboardSupport.isEnabled();
    }

    /**
     * The OS checks behind the features: macOS (the system key, custom title bars, the taskbar
     * icon) against Windows (the native file chooser and the AWT image clipboard).
     */
    public static class ClipboardSupport {

        public static boolean isMac() {
            return SystemInfo.isMacOS;
        }

        public static boolean isMacArm() {
            return SystemInfo.isMacOS && SystemInfo.isAARCH64;
        }

        /**
         * True on Windows: the native file chooser is there and an image goes to the clipboard
         * through AWT.
         */
        public static boolean isSupported() {
            return SystemInfo.isWindows;
        }

        public static boolean isAvailable() {
            return isMac();
        }

        public static boolean isEnabled() {
            return isMac();
        }

        /**
         * True on macOS, where a screenshot reaches the clipboard another way than through AWT.
         */
        public static boolean isFallbackSupported() {
            return isMac();
        }

        /**
         * True when the taskbar (the macOS dock) can take an application icon.
         */
        public static boolean isTaskbarSupported() {
            return Taskbar.isTaskbarSupported() && Taskbar.getTaskbar().isSupported(Taskbar.Feature.ICON_IMAGE);
        }

        /**
         * Whether the native library loader is built after the taskbar icon is set. It stays on.
         */
        public static boolean isNativeLoadingEnabled() {
            return true;
        }
    }
}
