package org.ng.exocharts.desktop.bybit.stream;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON of the Bybit public streams: one shared mapper that ignores the fields the program does not
 * read, since Bybit adds fields to its frames over time.
 */
public final class BybitJson {

    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private BybitJson() {
    }
}
