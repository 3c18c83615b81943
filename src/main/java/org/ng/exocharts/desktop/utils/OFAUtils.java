package org.ng.exocharts.desktop.utils;

import java.util.Optional;

import org.ng.exocharts.desktop.a_dto.sessions.ChartSessions;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.support.AppContext;

public class OFAUtils {

    /**
     * Reads the stored SESSIONS value through ChartSessions and writes it back in full, so every
     * session carries all of ChartSession's fields. A value that does not parse throws.
     */
    public static Optional<SetupEntity> rebuildSessions(Optional<SetupEntity> setup) {
        SetupEntity entity = setup.get();
        ChartSessions sessions = AppContext.Json.fromJson(entity.stringValue, ChartSessions.class);
        entity.stringValue = AppContext.Json.toJson(sessions);
        return setup;
    }
}
