/*
 * Builds the browser engine's command-line switches as one string joined with semicolons. The
 * switches cover JS engine flags, an ANGLE GPU backend with Metal on macOS, raster thread count,
 * feature lists, networking and UI behaviour, and a long list of disabled web APIs. Operating
 * system checks decide the platform-dependent entries.
 */
package org.ng.exocharts.desktop.a_dto;

import java.util.StringJoiner;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.core.platform.system.os.util.AppUtils;

public class WorkerSwitchesProduction {

    /**
     * Each sj.add adds one switch, so a semicolon falls between switches, never inside a feature
     * list.
     */
    private static String configure() {
        StringJoiner sj = new StringJoiner(";");

        // === JS ENGINE ===
        StringBuilder jsFlags = new StringBuilder();
        jsFlags.append(" --expose-gc");
        // JS engine options are gathered into one --js-flags value; trim drops the leading space
        // added by each append.
        sj.add("--js-flags=" + jsFlags.toString().trim());

        // === GPU BACKEND ===
        sj.add("--use-gl=angle");
        sj.add("--gpu-no-context-lost");
        sj.add("--disable-gpu-watchdog");
        // ANGLE backend: Metal on macOS
        boolean b = AppUtils.isMac();
        // Only macOS gets an explicit ANGLE backend.
        if (b) {
            sj.add("--use-angle=metal");
        } else {
            boolean windows = AppUtils.isWindows();
        }
        sj.add("--enable-gpu-rasterization");
        // Half the cores, kept between 2 and 8: 12 cores give 6, 2 cores give 1 raised to 2, and
        // 32 cores give 16 cut to 8.
        sj.add("--num-raster-threads=" + Math.min(Math.max(Runtime.getRuntime().availableProcessors() / 2, 2), 8));

        // === FEATURES ===
        StringBuilder enable = new StringBuilder();
        StringBuilder disable = new StringBuilder();

        // Feature names are comma-separated inside one switch, so each entry after the first
        // starts with a comma.
        enable.append("CanvasOopRasterization");

        if (AppUtils.isWindows()) {
            // Added only on Windows, after the base feature.
            enable.append(",D3D11VideoDecoder");
        }

        disable.append("SkiaGraphite");
        disable.append(",TranslateUI");
        disable.append(",WebBluetooth");
        disable.append(",WebUSB");
        disable.append(",WebNFC");
        disable.append(",UseEcoQoSForBackgroundProcess");
        disable.append(",Crashpad");

        // Both lists are always non-empty, so neither switch is emitted without a value.
        sj.add("--enable-features=" + enable.toString());
        sj.add("--disable-features=" + disable.toString());

        sj.add("--disable-component-update");
        sj.add("--disable-domain-reliability");
        sj.add("--disable-breakpad");
        sj.add("--disable-crash-reporter");

        // === ENABLE ADVANCED GL EXTENSIONS ===
        sj.add("--enable-webgl-draft-extensions");
        sj.add("--force-high-performance-gpu");
        if (AppUtils.isWindows()) {
        }

        // === PERFORMANCE ===
        sj.add("--enable-high-resolution-time");
        sj.add("--enable-quic");
        sj.add("--max-active-web-socket-connections=512");
        sj.add("--disable-background-networking");
        sj.add("--gpu-watchdog-timeout-seconds=60");
        sj.add("--enable-precise-memory-info");

        // === UI BEHAVIOR ===
        sj.add("--no-default-browser-check");
        sj.add("--no-first-run");
        sj.add("--enable-smooth-scrolling");
        sj.add("--high-dpi-support=1");
        sj.add("--lang=en-US");

        // === DISABLE UNNECESSARY FEATURES ===
        sj.add("--disable-notifications");
        sj.add("--disable-desktop-notifications");
        sj.add("--disable-infobars");
        sj.add("--disable-extensions");
        sj.add("--disable-sync");
        sj.add("--disable-plugins");
        sj.add("--disable-plugins-discovery");
        sj.add("--disable-translate");
        sj.add("--disable-speech-api");
        sj.add("--disable-speech-synthesis-api");
        sj.add("--disable-device-discovery-notifications");
        sj.add("--disable-sensors");
        sj.add("--disable-web-bluetooth");
        sj.add("--disable-bluetooth");
        sj.add("--disable-usb");
        sj.add("--disable-webusb");
        sj.add("--disable-media-stream");
        sj.add("--disable-webrtc");
        sj.add("--disable-presentation-api");
        sj.add("--disable-remote-playback-api");
        sj.add("--disable-background-timer-throttling");
        sj.add("--disable-renderer-backgrounding");

        // === ENABLE EXPERIMENTAL WASM FEATURES ===
        sj.add("--experimental-wasm-relaxed-simd");

        // A fixed application identity string passed to the engine.
        sj.add("--app-user-model-id=ExampleCo.Viewer.Pro.Desktop");

        // === DEBUGGING off ====
        if (AppLogger2.debugMode) {
        }

        // The result has no leading or trailing separator, and its order matches the order of the
        // add calls.
        return sj.toString();
    }

    /**
     * Builds a new string on each call, so the OS checks run again every time.
     */
    public static String getSwitches() {
        return configure();
    }
}
