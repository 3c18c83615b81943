/*
 * Lets the web page save DOM keymaps. The string is stored as the DOM_KEYMAPS setup, read back,
 * and its stored string value is handed to SwingGL.refreshDOMKeymaps. The setters swap the held
 * chart settings and config node through atomic references, so they can be replaced from any
 * thread.
 */
package org.ng.exocharts.desktop.service_layer.bridge;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.support.ChartSettings;

public class DOMKeymapBridge  {
    private final AtomicReference<ChartSettings> selectionModelAtom = new AtomicReference<>(null);
    private final AtomicReference<BrowserNodeEntity> configAtom = new AtomicReference<>(null);

    /**
     * JavaScript bridge method - saves the DOM keymap setup and refreshes the DOM keymaps
     */
    @ExoJsAccessible
    @JsAccessible
    public void BRIDGE_saveKeymap(String keymaps) {
        // Saving comes first so the refresh below uses the value as stored after toSetupValue, not
        // the raw argument.
        SetupService.SERVICE_saveSetup(Setup.DOM_KEYMAPS, AppContext.toSetupValue(keymaps));
        String prev = JsBridge.getFlowKey();
        Optional<SetupEntity> km = SetupService.SERVICE_getSetup(Setup.DOM_KEYMAPS);
        Object keymapSetup = km;
        if (prev == null) {
            // With no flow key and nothing stored, the call ends without any refresh.
            if (!km.isPresent()) {
                return;
            }
            keymapSetup = km.get();
        }
        SwingGL.refreshDOMKeymaps(((SetupEntity) keymapSetup).stringValue);
    }

    public void setConfig(BrowserNodeEntity config) {
        configAtom.set(config);
    }

    public void setSelectionModel(ChartSettings selectionModel) {
        selectionModelAtom.set(selectionModel);
    }
}
