/*
 * Persists the sessions string sent from JavaScript as the SESSIONS setup. The setters replace the
 * held config node and chart settings through atomic references.
 */
package org.ng.exocharts.desktop.service_layer.bridge;

import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.support.ChartSettings;

public class SessionsBridge {
    private final AtomicReference<ChartSettings> selectionModelAtom = new AtomicReference<>(null);
    private final AtomicReference<BrowserNodeEntity> configAtom = new AtomicReference<>(null);

    public void setConfig(BrowserNodeEntity config) {
        configAtom.set(config);
    }

    public void setSelectionModel(ChartSettings selectionModel) {
        selectionModelAtom.set(selectionModel);
    }

    /**
     * JavaScript bridge method - saves the sessions setup
     */
    @ExoJsAccessible
    @JsAccessible
    public void BRIDGE_saveSessions(String sessionsInfo) {
        // Only stores the value after toSetupValue conversion; unlike the keymap bridges, nothing
        // is read back or refreshed.
        SetupService.SERVICE_saveSetup(Setup.SESSIONS, AppContext.toSetupValue(sessionsInfo));
    }
}
