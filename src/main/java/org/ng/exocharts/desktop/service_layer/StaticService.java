package org.ng.exocharts.desktop.service_layer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeRepository;
import org.ng.exocharts.desktop.service_layer.entity.UserEntity;
import org.ng.exocharts.desktop.service_layer.entity.UserRepository;

/**
 * Node and user storage, and the web assets served to the browser from the classpath. Database
 * errors are logged, and the call then returns null or an empty list.
 */
public class StaticService {

    /**
     * Keys are paths without a leading slash. A missing resource is not cached, so each call looks
     * it up again.
     */
    private static final ConcurrentHashMap<String, byte[]> RESOURCE_CACHE = new ConcurrentHashMap<>();

    /**
     * An id of 0 means insert, and the generated id is set on the entity; otherwise the row is
     * updated. Returns the stored row read back by id.
     */
    public static BrowserNodeEntity SERVICE_saveBrowserConfigNode(BrowserNodeEntity node) {
        try {
            if (node.id == 0) {
                node.id = Database.repositoryAccess.withExtension(
                        BrowserNodeRepository.class, repo -> repo.createNew(node));
            } else {
                Database.repositoryAccess.useExtension(
                        BrowserNodeRepository.class, repo -> repo.updateNode(node));
            }
            long nodeId = node.id;
            Optional<BrowserNodeEntity> found = Database.repositoryAccess.withExtension(
                    BrowserNodeRepository.class, repo -> repo.findById(nodeId));
            return found.orElse(null);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return null;
    }

    /**
     * Returns null when no node has this id.
     */
    public static BrowserNodeEntity SERVICE_getBrowserConfigNode(long id) {
        try {
            return Database.repositoryAccess.withExtension(
                    BrowserNodeRepository.class, repo -> repo.findById(id)).orElse(null);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return null;
    }

    public static void SERVICE_deleteBrowserConfigNode(long id) {
        try {
            Database.repositoryAccess.useExtension(
                    BrowserNodeRepository.class, repo -> repo.deleteById(id));
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    public static List<BrowserNodeEntity> SERVICE_getChartTemplates() {
        try {
            return Database.repositoryAccess.withExtension(
                    BrowserNodeRepository.class, BrowserNodeRepository::listAllChartTempalteNodes);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return new ArrayList<>();
    }

    public static List<BrowserNodeEntity> SERVICE_getDOMTemplates() {
        try {
            return Database.repositoryAccess.withExtension(
                    BrowserNodeRepository.class, BrowserNodeRepository::listAllDOMTemplateNodes);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return new ArrayList<>();
    }

    public static List<BrowserNodeEntity> SERVICE_getTPOFlowTemplates() {
        try {
            return Database.repositoryAccess.withExtension(
                    BrowserNodeRepository.class, BrowserNodeRepository::listAllTPOFLowTemplateNodes);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return new ArrayList<>();
    }

    /**
     * Stores the login answer in the user row with this email, inserting the row if there is none,
     * and returns the stored row.
     */
    public static UserEntity SERVICE_saveUserUAC(String email, String token, String uac) {
        try {
            UserEntity user = new UserEntity();
            user.email = email;
            user.token = token;
            user.uac = uac;
            user.lastUACSet = System.currentTimeMillis();
            Database.repositoryAccess.useExtension(UserRepository.class, repo -> repo.saveUser(user));
            return Database.repositoryAccess.withExtension(
                    UserRepository.class, repo -> repo.findByEmail(email)).orElse(null);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return null;
    }

    public static byte[] getCanvasKitWasmBin() {
        return getCachedResource("canvaskit/canvaskit.wasm");
    }

    /**
     * The development build of CanvasKit, requested by the page as DEVgetWASMBin.
     */
    public static byte[] getCanvasKitWasmBinDEV() {
        return getCachedResource("canvaskit/dev/canvaskit.wasm");
    }

    /**
     * The plain pages below are the development versions of the encrypted /out/ pages that
     * ResourceDecryptor serves. An absent page gives "".
     */
    public static String getExoWebFavorites() {
        return getCachedText("exoWebFavorites.html");
    }

    public static String getSessionsBin() {
        return getCachedText("sessionManager.html");
    }

    public static String getKeymapBin() {
        return getCachedText("keymapManager.html");
    }

    public static String getDOMKeymapBin() {
        return getCachedText("DOMkeymapManager.html");
    }

    private static String getCachedText(String resourcePath) {
        return new String(getCachedResource(resourcePath), StandardCharsets.UTF_8);
    }

    /**
     * Reads a classpath resource once and keeps its bytes. An absent or unreadable resource gives
     * an empty array, which the browser loader answers with no response.
     */
    public static byte[] getCachedResource(String resourcePath) {
        String normalizedPath = resourcePath.startsWith("/") ? resourcePath.substring(1) : resourcePath;
        byte[] cached = RESOURCE_CACHE.get(normalizedPath);
        if (cached != null) {
            return cached;
        }
        try (InputStream inputStream = StaticService.class.getResourceAsStream("/" + normalizedPath)) {
            if (inputStream == null) {
                AppLogger2.logger.warn("Resource not found: " + normalizedPath);
                return new byte[0];
            }
            byte[] data = inputStream.readAllBytes();
            RESOURCE_CACHE.put(normalizedPath, data);
            return data;
        } catch (Exception e) {
            AppLogger2.logger.error(e);
            return new byte[0];
        }
    }
}
