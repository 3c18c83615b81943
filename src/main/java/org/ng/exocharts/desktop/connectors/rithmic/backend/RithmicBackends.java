package org.ng.exocharts.desktop.connectors.rithmic.backend;

import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.natives.rithmic.ExoRithmicBridge;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;

/**
 * Factory for {@link RithmicBackend} implementations + the
 * resolver that maps a {@code Setup.rithmic_backend} value (or an in-memory
 * override) to a live instance.
 *
 * <p>Value mapping:
 * <pre>
 *   NATIVE_PLUGIN or PLUGIN  → plugin-mode NativeRithmicBackend
 *   NATIVE_CLOUD or NATIVE   → cloud-mode NativeRithmicBackend
 *   anything else or unset   → WebSocketRithmicBackend
 * </pre>
 */
public final class RithmicBackends {
    private RithmicBackends() {}

    /**
     * Each kind has one shared instance, built when the class loads, so get() always returns the
     * same object for a kind.
     */
    private static final WebSocketRithmicBackend WS_BE =
            new WebSocketRithmicBackend();
    private static final NativeRithmicBackend NATIVE_CLOUD_BE =
            new NativeRithmicBackend(ExoRithmicBridge.Credentials.Mode.CLOUD);
    private static final NativeRithmicBackend NATIVE_PLUGIN_BE =
            new NativeRithmicBackend(ExoRithmicBridge.Credentials.Mode.PLUGIN);

    // Per-session backend override. When set, takes precedence over the
    // persisted Setup row.
    private static final AtomicReference<Kind>
            IN_MEMORY_OVERRIDE = new AtomicReference<>(null);

    /**
     * Set the in-memory active backend for THIS session. Pass null to clear
     * the override.
     */
    public static void setActiveKindInMemory(Kind kind) {
        // Null clears the override, and selectedKind() then falls back to the persisted row.
        IN_MEMORY_OVERRIDE.set(kind);
    }

    /** @return Backend kind currently selected via override or {@code Setup.rithmic_backend}. */
    public static Kind selectedKind() {
        // Per-session in-memory override wins. Otherwise read the persisted row.
        Kind override = IN_MEMORY_OVERRIDE.get();
        if (override != null) return override;
        try {
            // Any failure here, even an Error, is caught below and yields WEBSOCKET, so this
            // method never throws.
            Optional<SetupEntity> entity = SetupService.SERVICE_getSetup(Setup.rithmic_backend);
            if (entity.isEmpty())
                return Kind.WEBSOCKET;
            String s = entity.get().stringValue;
            if (s == null) return Kind.WEBSOCKET;
            // The value is trimmed and upper-cased with the root locale, so " plugin " matches
            // PLUGIN whatever the default locale's case rules are.
            String tag = s.trim().toUpperCase(Locale.ROOT);
            if (tag.equals("NATIVE_PLUGIN") || tag.equals("PLUGIN"))
                return Kind.NATIVE_PLUGIN;
            if (tag.equals("NATIVE_CLOUD") || tag.equals("NATIVE"))
                return Kind.NATIVE_CLOUD;
            // Any other value defaults to WebSocket.
            return Kind.WEBSOCKET;
        } catch (Throwable t) {
            AppLogger2.logger.warn("[Rithmic 2001] Could not read Setup.rithmic_backend; defaulting to WEBSOCKET: "
                    + t.getClass().getSimpleName() + ": " + t.getMessage());
            return Kind.WEBSOCKET;
        }
    }

    /**
     * Persist the backend selection to the {@code Setup} table
     * via {@link org.ng.exocharts.desktop.service_layer.SetupService#SERVICE_saveSetup}
     * and clear the in-memory {@link #IN_MEMORY_OVERRIDE} so the persisted
     * row becomes authoritative.
     *
     * <p>Failures are logged but non-fatal; the override is then left as is.
     */
    public static void saveSelection(Kind kind) {
        try {
            // The override is cleared only after a successful save. If the save throws, the
            // session keeps its override.
            SetupService.SERVICE_saveSetup(Setup.rithmic_backend, kind.name());
            // Clear the override so the persisted row is authoritative.
            IN_MEMORY_OVERRIDE.set(null);
        } catch (Throwable t) {
            AppLogger2.logger.error("[Rithmic 2002] Failed to persist Setup.rithmic_backend=" + kind.name()
                    + ": " + t.getClass().getSimpleName() + ": " + t.getMessage(), new Object[]{t});
        }
    }

    /** @return Backend instance for the given kind (no availability guard). */
    public static RithmicBackend get(Kind kind) {
        // This exhaustive switch over the enum throws NullPointerException for a null kind.
        return switch (kind) {
            case NATIVE_CLOUD  -> NATIVE_CLOUD_BE;
            case NATIVE_PLUGIN -> NATIVE_PLUGIN_BE;
            case WEBSOCKET     -> WS_BE;
        };
    }

    /** @return the backend for {@link #selectedKind()}. */
    public static RithmicBackend active() {
        // The setup row is read on every call unless an override is set.
        return get(selectedKind());
    }

    /**
     * Start connecting the active backend if it is idle.
     * The WebSocket backend handles this itself via
     * {@link WebSocketRithmicBackend#kickConnectIfIdle()}; any other
     * backend that is not yet connected gets {@link RithmicBackend#connect(int)}
     * dispatched on the background executor.
     *
     * <p>Non-blocking — returns immediately. Caller can poll
     * {@link RithmicBackend#isConnected()} if they need readiness.
     *
     * @return the WebSocket backend's result; otherwise {@code true} if the
     *         backend was already connected or a connect was dispatched,
     *         {@code false} if dispatching failed.
     */
    public static boolean kickWebSocketConnect() {
        RithmicBackend be = active();
        if (be instanceof WebSocketRithmicBackend) {
            // The WebSocket backend decides for itself whether to connect, and its result is
            // returned unchanged.
            return ((WebSocketRithmicBackend) be).kickConnectIfIdle();
        }
        if (be.isConnected()) return true;   // already connected, no-op
        try {
            AppLogger2.logger.info("[Rithmic 2502] Auto-connect kicked for active backend ("
                    + be.displayName() + "). Chart bootstrap will proceed; "
                    + "Native session authenticates asynchronously.");
            // The connect runs on the executor, so this method returns at once. A failure there is
            // only logged and never reaches the caller.
            AppLogger2.executor.execute(() -> {
                try {
                    // The wait of 25 seconds is 5 seconds longer than the 20-second connect
                    // timeout passed in.
                    be.connect(20).get(25, TimeUnit.SECONDS);
                    AppLogger2.logger.info("[Rithmic 2502] Auto-connect completed for "
                            + be.displayName() + ".");
                } catch (Throwable t) {
                    AppLogger2.logger.error("[Rithmic 2502] Auto-connect failed for "
                            + be.displayName() + ": "
                            + t.getClass().getSimpleName() + ": " + t.getMessage(), new Object[]{t});
                }
            });
            // True means only that the connect was dispatched, not that it succeeded.
            return true;
        } catch (Throwable t) {
            // This is reached when execute() itself throws, for example when the task is rejected.
            AppLogger2.logger.error("[Rithmic 2502] Auto-connect dispatch threw: "
                    + t.getClass().getSimpleName() + ": " + t.getMessage(), new Object[]{t});
            return false;
        }
    }

    /** The connect guard; present, so connects and downloads run. */
    static String[] getGuard() {
        return GUARD;
    }

    private static final String[] GUARD = new String[0];

    /** True iff the cloud-mode native backend is available. */
    public static boolean cloudNativeAvailable() {
        return NATIVE_CLOUD_BE.isAvailable();
    }

    /** True iff the plugin-mode native backend is available. */
    public static boolean pluginNativeAvailable() {
        return NATIVE_PLUGIN_BE.isAvailable();
    }

    /** True iff EITHER native backend is available. */
    public static boolean anyNativeAvailable() {
        // Cloud is checked first, and plugin is checked only when cloud is unavailable.
        return cloudNativeAvailable() || pluginNativeAvailable();
    }

    /** True iff the current host platform supports the native bridge.
     *  Delegates to {@link ExoRithmicBridge#isSupportedPlatform()}. */
    public static boolean isNativeSupportedPlatform() {
        return ExoRithmicBridge.isSupportedPlatform();
    }
}
