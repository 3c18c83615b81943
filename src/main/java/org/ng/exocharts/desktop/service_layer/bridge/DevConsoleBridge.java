package org.ng.exocharts.desktop.service_layer.bridge;

import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.system.TextUtils;

public class DevConsoleBridge {
    private final AtomicReference<SimpleObjectProperty<PairDescriptorJson>> pairSelector = new AtomicReference<>(null);

    @ExoJsAccessible
    public void BRIDGE_callSquawk(String name) {
        String prev = JsBridge.getFlowKey();
        String[] args = name.split("\u0001");
        String a2 = "";
        if (prev == null) {
            if (args.length > 1) a2 = TextUtils.convertArgument(args[1]);
            BRIDGE_callSquawk(args[0], a2);
        }
    }

    @JsAccessible
    public void BRIDGE_callSquawk(String name, String args) {
    }

    public void setPairSelector(SimpleObjectProperty<PairDescriptorJson> pairSelector) {
        this.pairSelector.set(pairSelector);
    }
}
