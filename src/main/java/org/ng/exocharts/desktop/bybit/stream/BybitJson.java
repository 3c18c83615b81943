package org.ng.exocharts.desktop.bybit.stream;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON of the Bybit public streams: the shared mapper of the Bybit accounts ({@link AccountData#mapper}),
 * which ignores the fields the program does not read, since Bybit adds fields to its frames over time.
 */
public final class BybitJson {

    public static final ObjectMapper MAPPER = AccountData.mapper;

    private BybitJson() {
    }
}
