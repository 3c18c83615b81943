/*
 * Keeps the last folder used in a shared AtomicReference, falling back to a templates folder under
 * AppLogger2.baseFolder when no usable directory is known. setFolder stores a valid directory both
 * in memory and in the persisted setup under LAST_FOLDER. ensureFolder fills the reference from
 * that setup on first use and rechecks it against the file system on later calls. Failures are
 * logged, not thrown.
 */
package org.ng.exocharts.desktop.support;

import java.io.File;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.system.TextUtils;

public class LastFolder {
    /**
     * Starts null, meaning ensureFolder has not yet loaded the stored value.
     */
    public static final AtomicReference<String> currentFolder = new AtomicReference<>(null);

    public static void setFolder(String folder){
        try {
            File chartFolder = new File(folder);
            if (chartFolder.exists() && chartFolder.isDirectory()) {
                SetupService.SERVICE_saveSetup(Setup.LAST_FOLDER, folder);
                LastFolder.currentFolder.set(folder);
            } else {
                // An invalid path is not persisted; only the in-memory value falls back, so the
                // stored setup keeps its earlier folder.
                LastFolder.currentFolder.set(AppLogger2.baseFolder + "/templates/");
            }
        } catch (Exception ex){
            AppLogger2.logger.error(ex);
        }
    }
    public static void ensureFolder(){
        try {
            if (currentFolder.get() == null) {
                Optional<SetupEntity> lastFolder = SetupService.SERVICE_getSetup(Setup.LAST_FOLDER);
                // The stored value is used only when present and TextUtils.countItems reports more
                // than zero for it.
                if (lastFolder.isPresent() && TextUtils.countItems(lastFolder.get().stringValue) > 0) {
                    //check if directory exists
                    File lastFolderDir = new File(lastFolder.get().stringValue);
                    if (lastFolderDir.exists() && lastFolderDir.isDirectory()) {
                        currentFolder.set(lastFolder.get().stringValue);
                    } else {
                        currentFolder.set(AppLogger2.baseFolder + "/templates/");
                    }

                } else {
                    currentFolder.set(AppLogger2.baseFolder + "/templates/");
                }
                // Returns early because the value was just checked or set to the fallback.
                return;
            }
            File chartFolder = new File(currentFolder.get());
            // For example, a folder deleted after it was chosen is replaced in memory by the
            // fallback, while the setup still stores the old path.
            if (!chartFolder.exists() || !chartFolder.isDirectory()) {
                currentFolder.set(AppLogger2.baseFolder + "/templates/");
            }
        } catch (Exception ex){
            // Even on failure the reference ends up non-null, holding the fallback.
            currentFolder.set(AppLogger2.baseFolder + "/templates/");
            AppLogger2.logger.error(ex);
        }
    }
}
