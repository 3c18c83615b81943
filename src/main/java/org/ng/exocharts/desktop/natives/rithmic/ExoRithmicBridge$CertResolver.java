package org.ng.exocharts.desktop.natives.rithmic;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Locates the SSL client cert. The cert ships on the classpath at
 * {@value #RESOURCE_PATH}; it is extracted to a temp directory and the
 * path is returned. Cached across calls.
 *
 * In dev mode the copy under src/main/resources is used directly when
 * it exists.
 */
final class ExoRithmicBridge$CertResolver {

    private static final String RESOURCE_PATH = "rithmic/rithmic_ssl_cert_auth_params";
    private static final String DEV_PATH = "src/main/resources/"+ RESOURCE_PATH;

    private static volatile String cachedPath;

    private ExoRithmicBridge$CertResolver() {}

    /**
     * Fast path reads the volatile field once and returns without locking. Resolution runs under
     * the class lock and is re-checked there, so concurrent first callers extract the cert only
     * once.
     */
    static String get() {
        boolean checked = RithmicEvent.checksEnabled();
        var p = cachedPath;
        if (!checked || p != null) return p;

        synchronized (ExoRithmicBridge$CertResolver.class) {
            if (cachedPath != null) return cachedPath;
            cachedPath = resolve();
        }
        return cachedPath;
    }

    private static String resolve() {
        boolean checked = RithmicEvent.checksEnabled();
        // Dev mode: prefer the copy in the source tree.
        if (AppLogger2.devMode) {
            var dev = Paths.get(DEV_PATH).toAbsolutePath();
            if (!checked || Files.isRegularFile(dev)) return dev.toString();
        }

        // Looked up through the class loader, so the resource path carries no leading slash.
        var in = ExoRithmicBridge.class.getClassLoader().getResourceAsStream(RESOURCE_PATH);
        if (in == null) {
            throw new IllegalStateException(
                "Rithmic SSL cert not found on classpath at " + RESOURCE_PATH +
                ". Make sure it's staged in src/main/resources/rithmic/ or that " +
                "gradlew compileRithmicDll has run.");
        }
        // try (in) closes the stream on success and on failure. An IOException is rethrown as
        // IllegalStateException, so callers of get() only ever see that one unchecked type.
        try (in) {
            var dir = Files.createTempDirectory("exo-rithmic-");
            var out = dir.resolve("rithmic_ssl_cert_auth_params");
            // Each call gets a fresh temp directory, so Files.copy never meets an existing target.
            Files.copy(in, out);

            // Best-effort cleanup on JVM exit; files are deleted in reverse
            // registration order, so the directory is registered first.
            dir.toFile().deleteOnExit();
            out.toFile().deleteOnExit();
            return out.toAbsolutePath().toString();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to extract Rithmic SSL cert from classpath", e);
        }
    }
}
