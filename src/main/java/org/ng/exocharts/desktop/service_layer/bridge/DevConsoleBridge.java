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
        String argument = "";
        if (prev == null) {
            if (args.length > 1) argument = TextUtils.convertArgument(args[1]);
            BRIDGE_callSquawk(args[0], argument);
        }
    }

    @JsAccessible
    public void BRIDGE_callSquawk(String name, String args) {
    }

    public void setPairSelector(SimpleObjectProperty<PairDescriptorJson> pairSelector) {
        this.pairSelector.set(pairSelector);
    }
}
